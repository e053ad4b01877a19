package com.alrovio.dcyj.main.page_home.live_new.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Reports the soft keyboard's height (0 when it closes) for an activity whose window does not
 * resize: an invisible, full-height PopupWindow with SOFT_INPUT_ADJUST_RESIZE is laid over the
 * activity; the keyboard shrinks it, and the shrink is the keyboard height.
 */
public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    private final Activity activity;
    private final View rootView;
    private HeightListener listener;
    private int heightMax;
    private int lastHeight = -1;

    public HeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        rootView = new View(activity);
        setContentView(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /** Shows the measuring window once the activity's window is attached; returns this. */
    public HeightProvider init() {
        if (!isShowing()) {
            final View view = activity.getWindow().getDecorView();
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing() && view.getWindowToken() != null && !activity.isFinishing()) {
                        try {
                            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                        } catch (RuntimeException ignored) {
                            // the window went away before it could be measured
                        }
                    }
                }
            });
        }
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > heightMax) {
            heightMax = rect.bottom;
        }
        int keyboardHeight = heightMax - rect.bottom;
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            if (listener != null) listener.onHeightChanged(keyboardHeight);
        }
    }
}
