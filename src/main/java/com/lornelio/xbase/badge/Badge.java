package com.lornelio.xbase.badge;

import android.view.View;

/**
 * A count badge drawn over the corner of a target view. Setters return the badge so calls chain.
 */
public interface Badge {

    /** 0 hides the badge; a number above 99 shows "99+"; a negative number shows a plain dot. */
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    Badge setBadgeText(String text);

    String getBadgeText();

    /** Text size in sp when isDpValue, else in px. */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Padding around the text in dp when isDpValue, else in px. */
    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Shift of the badge from the target's top-right corner, in dp when isDpValue. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge bindTarget(View view);

    View getTargetView();

    void hide(boolean animate);
}
