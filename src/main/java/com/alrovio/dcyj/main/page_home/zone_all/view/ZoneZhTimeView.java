/*
 * Adds no behaviour of its own: its four constructors pass straight to ZonePtTimeView, so any
 * change to the countdown's display or timing is made there.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 组合倒计时View: the combination rows use the group-buy countdown as it is
 * (setStartTime(seconds left), hours:minutes:seconds).
 */
public class ZoneZhTimeView extends ZonePtTimeView {
    public ZoneZhTimeView(Context context) {
        super(context);
    }

    public ZoneZhTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneZhTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneZhTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
