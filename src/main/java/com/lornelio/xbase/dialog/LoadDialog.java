package com.lornelio.xbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.alrovio.dcyj.R;

/**
 * Modal spinner shown while a request runs. Back does not close it; the caller dismisses it.
 */
public class LoadDialog extends Dialog {
    private final Context host;

    public LoadDialog(Context context) {
        super(context);
        host = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.2f);
        }
    }

    @Override
    public void show() {
        // An activity that is going away cannot host a window.
        if (host instanceof Activity && ((Activity) host).isFinishing()) return;
        if (!isShowing()) super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) super.dismiss();
    }
}
