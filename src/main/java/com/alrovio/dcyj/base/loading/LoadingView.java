package com.alrovio.dcyj.base.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alrovio.dcyj.R;

/**
 * Modal loading dialog (spinner box, not cancelable by touch). show()/dismiss() may be paired
 * by several requests at once: the dialog stays up until the last show() has been matched by a
 * dismiss() or hide(); hideAll() closes it at once.
 */
public class LoadingView extends Dialog {

    private int count;

    public LoadingView(Context context) {
        super(context, R.style.dialog_base_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public LoadingView(Activity activity) {
        this((Context) activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        BaseLoadingView box = new BaseLoadingView(getContext());
        root.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void show() {
        count++;
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (count > 0) {
            count--;
        }
        if (count == 0) {
            close();
        }
    }

    @Override
    public void hide() {
        dismiss();
    }

    public void hideAll() {
        count = 0;
        close();
    }

    private void close() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
