package com.lornelio.xbase.ui.other;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts that reuse one Toast, so quick successive messages replace each other instead of
 * queueing. Empty messages are not shown.
 */
public class CmToast {
    private static Toast toast;

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, msg, duration);
        toast.show();
    }
}
