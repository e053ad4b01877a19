/*
 * Draws a count badge into the target view's overlay through an inner Drawable, so the target's
 * own drawing and layout stay untouched. bindTarget attaches that drawable and a layout listener
 * that keeps it the target's size. Each setter stores px or text and calls refresh. badgeText
 * alone decides what shows: null draws nothing, empty draws a dot, and other text draws a pill.
 */
package com.lornelio.xbase.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Badge that draws a red rounded count over the top-right corner of its target view (in the
 * target's overlay). The view itself is never added to a layout; it only holds the badge.
 */
public class QBadgeView extends View implements Badge {

    private View targetView;
    private int badgeNumber;
    private String badgeText;
    private float textSize;
    private float padding;
    private float offsetX;
    private float offsetY;
    private int backgroundColor = 0xFFE84E40;
    private int textColor = Color.WHITE;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        // Defaults are turned into px once here, and every size field holds px from then on.
        textSize = DisplayUtil.sp2px(context, 10);
        padding = DisplayUtil.dp2px(context, 4);
        offsetX = DisplayUtil.dp2px(context, 1);
        offsetY = DisplayUtil.dp2px(context, 1);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View view) {
        if (view == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        // Rebinding detaches the drawable and listener from the old target, so only the newest
        // target shows the badge.
        if (targetView != null) {
            targetView.getOverlay().remove(drawable);
            targetView.removeOnLayoutChangeListener(layoutListener);
        }
        targetView = view;
        // Drawn in the target's overlay: the target keeps its parent, id and layout rules.
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().add(drawable);
        // Before the first layout the target may be 0 wide, so this listener supplies the real
        // bounds once layout runs.
        view.addOnLayoutChangeListener(layoutListener);
        refresh();
        return this;
    }

    /**
     * Right minus left and bottom minus top give the new size. For example, 0,0,120,48 makes the
     * bounds 120 by 48, and drawBadge reads that width.
     */
    private final OnLayoutChangeListener layoutListener = (v, l, t, r, b, ol, ot, or, ob) ->
            QBadgeView.this.drawable.setBounds(0, 0, r - l, b - t);

    private void refresh() {
        drawable.invalidateSelf();
        if (targetView != null) targetView.invalidate();
    }

    @Override
    public View getTargetView() {
        return targetView;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        badgeNumber = number;
        // Example: -1 gives empty text (a dot), 150 gives "99+", 7 gives "7" and 0 gives null
        // (hidden). getBadgeNumber keeps the raw value.
        if (number < 0) {
            badgeText = "";
        } else if (number > 99) {
            badgeText = "99+";
        } else if (number > 0) {
            badgeText = String.valueOf(number);
        } else {
            badgeText = null;
        }
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setBadgeText(String text) {
        // Leaves badgeNumber unchanged. Null hides the badge and an empty string shows the dot.
        badgeText = text;
        refresh();
        return this;
    }

    @Override
    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? DisplayUtil.sp2px(getContext(), size) : size;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? DisplayUtil.dp2px(getContext(), padding) : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? DisplayUtil.dp2px(getContext(), offsetX) : offsetX;
        this.offsetY = isDpValue ? DisplayUtil.dp2px(getContext(), offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textColor = color;
        refresh();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // Hides through setBadgeNumber(0), which nulls the text so drawBadge returns early.
        setBadgeNumber(0);
    }

    private final Drawable drawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    /** The badge at the top-right corner of a target width wide, moved in by the offsets. */
    private void drawBadge(Canvas canvas, int width) {
        if (badgeText == null) return;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        bgPaint.setColor(backgroundColor);
        // Height is one line of text plus padding, and a pill is never narrower than it is tall.
        float textHeight = textPaint.descent() - textPaint.ascent();
        float h = textHeight + padding;
        float w = TextUtils.isEmpty(badgeText) ? h * 0.6f
                : Math.max(h, textPaint.measureText(badgeText) + padding * 2);
        // A dot is a circle 0.6 of that height across. For example, text height 14 and padding 6
        // give h 20, so the dot is 12 by 12.
        if (TextUtils.isEmpty(badgeText)) h = w;
        // Example: bounds width 100 and offsetX 3 put the right edge at 97, so a 20-wide badge
        // spans 77 to 97.
        float right = width - offsetX;
        float top = offsetY;
        rect.set(right - w, top, right, top + h);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, bgPaint);
        if (!TextUtils.isEmpty(badgeText)) {
            // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down until the glyphs are centered in the rect.
            float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(badgeText, rect.centerX(), baseline, textPaint);
        }
    }
}
