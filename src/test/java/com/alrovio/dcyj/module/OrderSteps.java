package com.alrovio.dcyj.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Taps used by the order, pay and contract tests. */
public final class OrderSteps {

    private OrderSteps() {
    }

    /**
     * Taps a view bound by ButterKnife. Its click guard is one static flag, set back by a message
     * to the main looper that a test's end may drop; set it back here so the tap is not swallowed.
     */
    public static void click(View v) {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Taps the clickable row that holds this text (popup rows built in code). */
    public static void tapText(Activity a, String text) {
        List<View> hits = new ArrayList<>();
        find(a.findViewById(android.R.id.content), text, hits);
        View v = hits.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static void find(View v, String text, List<View> out) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, out);
        }
    }
}
