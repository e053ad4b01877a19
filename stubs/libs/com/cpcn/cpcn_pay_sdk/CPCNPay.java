/*
 * Stand-in for the CPCN pay SDK (com.cpcn.cpcn_pay_sdk), which no public registry serves. The real
 * SDK hands the order to the WeChat or Alipay app; neither exists here, so nothing is ever paid:
 * weixinPay cannot start (false) and zhifubaoPay answers "cancelled" ("6001").
 */
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;

public class CPCNPay {

    /** @return whether the WeChat app was started: never, here. */
    public static boolean weixinPay(Activity activity, String appId, String payInfo) {
        return false;
    }

    /** Answers "6001" (cancelled by the user) through the callback; the call itself started. */
    public static boolean zhifubaoPay(Activity activity, String payInfo, ZhifubaoCallback callback) {
        if (callback != null) {
            callback.onResult(new PayResult("6001", "支付宝不可用，支付未完成"));
        }
        return true;
    }
}
