package com.alrovio.dcyj.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard: show it for a field, or hide it.
 */
public class KeyBoardUtils {

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the keyboard that the view's window holds. */
    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideInput(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftKeyboard(activity, view);
    }
}
