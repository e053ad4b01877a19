package com.alrovio.dcyj.tools;

import com.alrovio.dcyj.app.MyApp;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.ui.other.CmToast;
import com.lzy.okgo.model.Response;

/**
 * Toasts through the application context (CmToast), for code that has no Context at hand. An
 * error toast shows the failure's message.
 */
public class ToastUtils {

    public static void show(String msg) {
        CmToast.showShort(MyApp.getInstance(), msg);
    }

    /** A failed OKHttp reply: the message of its exception, else a network hint. */
    public static void show(Response<?> response) {
        String msg = null;
        if (response != null && response.getException() != null) {
            msg = response.getException().getMessage();
        }
        show(msg == null || msg.isEmpty() ? "网络错误,请检查网络是否通畅" : msg);
    }

    /** A failed request of the CommonApi stack. */
    public static void show(ERR err) {
        String msg = err == null ? null : err.msg;
        show(msg == null || msg.isEmpty() ? "网络错误,请检查网络是否通畅" : msg);
    }
}
