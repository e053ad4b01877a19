/*
 * Builds a small hint dialog from one layout and shows it before returning it. Both public helpers
 * go through create. An empty title hides the title view, and a null left label hides the left
 * button and its divider. Each button calls the callback, which must dismiss the dialog itself, or
 * dismisses the dialog when no callback is given.
 */
package com.lornelio.xbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alrovio.dcyj.R;

/**
 * Hint dialogs: a message with one button (createHintOne) or a title, a message and two buttons
 * (createHint). The buttons do not close the dialog themselves; the callback decides.
 */
public class DialogUI {

    public interface OnClickBack {
        void onLeft(DialogInterface dialog);

        void onRight(DialogInterface dialog);
    }

    /**
     * Two buttons. Left gets onLeft, right gets onRight.
     */
    public static Dialog createHint(Context context, String title, String msg, String left, String right, OnClickBack back) {
        return create(context, title, msg, left, right, back);
    }

    /**
     * One button, which reports onRight. Back / outside taps cancel the dialog without a callback.
     */
    public static Dialog createHintOne(Context context, String msg, String btn, OnClickBack back) {
        return create(context, null, msg, null, btn, back);
    }

    private static Dialog create(Context context, String title, String msg, String left, String right, OnClickBack back) {
        // Returns null without showing anything when the host activity is finishing, so callers
        // must check the result.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ui_hint);
        TextView tvTitle = dialog.findViewById(R.id.dui_title);
        TextView tvMsg = dialog.findViewById(R.id.dui_msg);
        TextView tvLeft = dialog.findViewById(R.id.dui_left);
        TextView tvRight = dialog.findViewById(R.id.dui_right);
        View line = dialog.findViewById(R.id.dui_line);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMsg.setText(msg == null ? "" : msg);
        if (left == null) {
            tvLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvLeft.setText(left);
        }
        // A null right label falls back to the default text.
        tvRight.setText(right == null ? "确定" : right);
        tvLeft.setOnClickListener(v -> {
            if (back != null) back.onLeft(dialog);
            else dialog.dismiss();
        });
        tvRight.setOnClickListener(v -> {
            if (back != null) back.onRight(dialog);
            else dialog.dismiss();
        });
        // Outside taps are ignored, but back still cancels because cancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the window is resized, and the setAttributes call afterwards
        // updates the live window.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, so only the layout's own background shows around its content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a 1080 px wide screen gives a dialog 864 px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        return dialog;
    }
}
