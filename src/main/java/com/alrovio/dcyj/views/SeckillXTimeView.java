package com.alrovio.dcyj.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.R;

/**
 * SeckillTimeView in the home page's red flash-sale style. It is a SeckillTimeView, so a layout
 * holding this view serves both HomeMsView (casts to this class) and HomeXMsView (casts to
 * SeckillTimeView).
 */
public class SeckillXTimeView extends SeckillTimeView {

    public SeckillXTimeView(Context context) {
        super(context);
    }

    public SeckillXTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillXTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int boxColor() {
        return R.color.C1;
    }

    @Override
    protected int labelColor() {
        return R.color.C1;
    }
}
