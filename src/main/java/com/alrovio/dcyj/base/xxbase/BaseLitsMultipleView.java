package com.alrovio.dcyj.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrovio.dcyj.R;

/**
 * Paged list whose adapter shows several row types (BaseMultiItemQuickAdapter); as
 * BaseLitsViewGroup, with the empty state's picture chosen by {@link #setEmptyImg()}.
 */
public abstract class BaseLitsMultipleView extends BaseLitsViewGroup {

    public BaseLitsMultipleView(Context context) {
        super(context);
    }

    public BaseLitsMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLitsMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLitsMultipleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Picture of the empty state (drawable id). */
    protected int setEmptyImg() {
        return R.drawable.icon_base_empty;
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        View view = super.createEmptyView(parent);
        ImageView img = view.findViewById(R.id.simple_empty_img);
        img.setImageResource(setEmptyImg());
        return view;
    }
}
