/*
 * Stand-in for the RLayout library's com.evil.rlayout.RoundTextView (rounded views with a fill and
 * stroke), which no registry serves. A TextView drawn on a rounded rectangle: setBackgroundColor
 * fills it and setStrokeColor outlines it (the members the app calls); corners are 2dp, the
 * outline 0.5dp (at least 1px).
 */
package com.evil.rlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {

    private final GradientDrawable shape = new GradientDrawable();
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        strokeWidth = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                getResources().getDisplayMetrics())));
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornerRadius);
        shape.setColor(Color.TRANSPARENT);
        setBackground(shape);
    }

    /** Fills the rounded background with this colour. */
    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        if (getBackground() != shape) {
            setBackground(shape);
        }
        invalidate();
    }

    /** Outlines the rounded background with this colour. */
    public void setStrokeColor(int color) {
        strokeColor = color;
        shape.setStroke(strokeWidth, strokeColor);
        if (getBackground() != shape) {
            setBackground(shape);
        }
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
