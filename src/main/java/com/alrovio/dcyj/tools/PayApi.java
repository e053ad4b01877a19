/*
 * Alipay hand-off. The Alipay SDK (com.alipay.sdk PayTask) is not in the project and no public
 * registry serves it, so this is a plain stand-in: no Alipay app is reached, nothing is paid, and
 * every payAliApi call answers onCancel. The order stays unpaid on the server.
 */
package com.alrovio.dcyj.tools;

import android.app.Activity;

public class PayApi {

    /** Result of an Alipay payment. */
    public interface CallBack {
        void onSuccess();

        void onCancel();

        void onFail();
    }

    /**
     * Would pass orderInfo (the signed order string from /api/pay/aliPay) to Alipay; answers
     * onCancel on the caller's main thread, as the SDK answers a payment the user left.
     */
    public static void payAliApi(final Activity activity, String orderInfo, final CallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (activity == null) {
            callBack.onCancel();
            return;
        }
        activity.runOnUiThread(callBack::onCancel);
    }
}
