/*
 * Shows a remaining time as hours, minutes and seconds in boxes separated by colons, laid out in a
 * horizontal row. The constructor builds the views through buildViews, then calls show(-1) so the
 * boxes start at 00:00:00. show keeps the raw value and passes it, clamped at zero, to showParts,
 * which splits it into boxes. Subclasses can add views in buildViews, split off larger units in
 * showParts, and change colours through the three colour hooks.
 */
package com.alrovio.dcyj.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrovio.dcyj.R;

/**
 * Flash-sale countdown "HH:MM:SS" in three boxes. show(seconds) sets the time left; zero or a
 * negative value (-1 = no running session) shows 00:00:00. Hours are not wrapped at 24: 30 hours
 * show as 30.
 */
public class SeckillTimeView extends LinearLayout {
    protected TextView tvHour;
    protected TextView tvMinute;
    protected TextView tvSecond;
    /**
     * The last value given to show, kept unclamped, so getSeconds returns -1 or any other negative
     * exactly as it was passed.
     */
    private long seconds = -1;

    public SeckillTimeView(Context context) {
        this(context, null);
    }

    public SeckillTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeckillTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Runs inside the constructor, before a subclass's field initialisers, so a subclass must
        // create its views in buildViews and must not give those fields initialisers, which would
        // overwrite them afterwards.
        buildViews();
        // This already calls showParts, so an overriding showParts has to work using only the
        // views made in buildViews.
        show(-1);
    }

    /** Adds the boxes; subclasses may put more in front. */
    protected void buildViews() {
        tvHour = addBox();
        addColon();
        tvMinute = addBox();
        addColon();
        tvSecond = addBox();
    }

    protected TextView addBox() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Colours come from the overridable resource hooks and are read as each view is built.
        tv.setTextColor(ContextCompat.getColor(getContext(), boxTextColor()));
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(dp(18));
        int p = dp(2);
        // Vertical padding is half the horizontal: 2 dp at the sides and 1 dp at top and bottom.
        tv.setPadding(p, p / 2, p, p / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(getContext(), boxColor()));
        bg.setCornerRadius(dp(3));
        tv.setBackground(bg);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    protected TextView addColon() {
        return addLabel(":");
    }

    protected TextView addLabel(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv.setTextColor(ContextCompat.getColor(getContext(), labelColor()));
        tv.setPadding(dp(2), 0, dp(2), 0);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    protected int boxColor() {
        return R.color.C2;
    }

    protected int boxTextColor() {
        return R.color.C7;
    }

    protected int labelColor() {
        return R.color.C2;
    }

    protected int dp(float dp) {
        // Rounds to the nearest pixel. At density 3, 18 dp gives 54 px, and 2.5 dp gives 8 px (7.5
        // + 0.5, truncated).
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Seconds left. */
    public void show(long seconds) {
        this.seconds = seconds;
        // Negative values, including -1, display as zero while the field keeps the raw value.
        long s = Math.max(seconds, 0);
        showParts(s);
    }

    protected void showParts(long s) {
        // Example: 3725 s gives 01 (3725 / 3600), 02 (125 / 60) and 05 (3725 % 60).
        tvHour.setText(two(s / 3600));
        tvMinute.setText(two(s % 3600 / 60));
        tvSecond.setText(two(s % 60));
    }

    public long getSeconds() {
        return seconds;
    }

    protected static String two(long v) {
        // Pads only single digits: 7 becomes "07", 42 stays "42", and 123 stays "123".
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
