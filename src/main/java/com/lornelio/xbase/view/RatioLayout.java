/*
 * Makes a FrameLayout's height a fixed multiple of its width. The float ratio is read once from
 * the layout attributes at construction, and setRatio can change it later. onMeasure turns that
 * ratio into an exact height spec before FrameLayout measures its children.
 */
package com.lornelio.xbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alrovio.dcyj.R;

/**
 * FrameLayout whose height follows its width: height = width * ratio (attribute app:rl_ratio, for
 * example 0.5 for a 2:1 block). With no ratio (0) it measures like a plain FrameLayout.
 */
public class RatioLayout extends FrameLayout {
    /**
     * Zero means there is no ratio, and onMeasure ignores negative values the same way.
     */
    private float ratio;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
            ratio = a.getFloat(R.styleable.RatioLayout_rl_ratio, 0f);
            a.recycle();
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Without a new layout pass, the changed ratio would only apply when something else
        // triggers measuring.
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width spec carries no usable size, so the parent's height spec is kept in
        // that case.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            // Rounds to the nearest pixel: width 301 with ratio 0.5 gives 150.5 + 0.5, cast to
            // 151.
            int height = (int) (width * ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
