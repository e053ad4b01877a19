package com.alrovio.dcyj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Countdown of a red-packet pack: "剩余 D 天 HH:MM:SS". The day box shows only when a day or more
 * is left; show(0) shows 00:00:00.
 */
public class SeckillPackTimeView extends SeckillTimeView {
    private TextView tvDay;
    private TextView tvDayLabel;

    public SeckillPackTimeView(Context context) {
        super(context);
    }

    public SeckillPackTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillPackTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildViews() {
        addLabel("剩余");
        tvDay = addBox();
        tvDayLabel = addLabel("天");
        super.buildViews();
    }

    @Override
    protected void showParts(long s) {
        long days = s / 86400;
        tvDay.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
        tvDayLabel.setVisibility(days > 0 ? View.VISIBLE : View.GONE);
        tvDay.setText(String.valueOf(days));
        super.showParts(s % 86400);
    }
}
