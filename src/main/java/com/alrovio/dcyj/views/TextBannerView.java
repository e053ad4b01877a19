/*
 * Shows a list of strings as one TextView per line inside a ViewFlipper, each 12 sp, single-line
 * and cut with an ellipsis. setDatas rebuilds the children and stops any rolling, so
 * startViewAnimator1 has to be called again after it. startViewAnimator1 sets slide-up animations
 * and lets the flipper's own timer move to the next child every INTERVAL ms.
 */
package com.alrovio.dcyj.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.alrovio.dcyj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text ticker: setDatas gives the lines, startViewAnimator1 rolls them upward one by one
 * every 3 s. A single line just stands still.
 */
public class TextBannerView extends ViewFlipper {
    /**
     * Milliseconds between lines, longer than ANIM_DURATION so each slide ends before the next
     * begins.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 400;
    private final List<String> datas = new ArrayList<>();

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /**
     * A null list empties the ticker; the strings are copied, so later changes to the caller's
     * list do not show.
     */
    public void setDatas(List<String> list) {
        stopFlipping();
        removeAllViews();
        datas.clear();
        if (list != null) datas.addAll(list);
        for (String s : datas) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.C2));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Returns the internal list itself; changing it does not rebuild the views.
     */
    public List<String> getDatas() {
        return datas;
    }

    /** Starts rolling the lines upward; does nothing with fewer than two lines. */
    public void startViewAnimator1() {
        if (datas.size() < 2) {
            stopFlipping();
            return;
        }
        // The new line enters from one full height below and slides into place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The old line leaves by sliding one full height upward.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
        startFlipping();
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}
