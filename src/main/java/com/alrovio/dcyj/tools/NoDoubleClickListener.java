package com.alrovio.dcyj.tools;

import android.view.View;

/**
 * Click listener that drops a click coming less than MIN_CLICK_DELAY_TIME ms after the last one
 * it passed on, so a double tap opens a screen or sends a request only once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
