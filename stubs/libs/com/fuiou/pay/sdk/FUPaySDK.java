/*
 * Stand-in for the Fuiou pay SDK (com.fuiou.pay.sdk), which no public registry serves. The real SDK
 * hands the order to WeChat / Alipay; neither exists here, so a payment started through this
 * stand-in never happens: it answers "not paid" (cancelled) at once, and the order stays unpaid on
 * the server (the app learns the result from /api/pay/paymentStatus).
 */
package com.fuiou.pay.sdk;

import android.app.Activity;

public class FUPaySDK {

    private static EnvType envType = EnvType.PRO;

    public static void setPayEnvType(EnvType type) {
        envType = type;
    }

    public static EnvType getPayEnvType() {
        return envType;
    }

    public static void startPayType(Activity activity, FUPayType type, FUPayParamModel model, FUPayCallBack callBack) {
        if (callBack != null) {
            callBack.payResultCallBack(false, "cancel", "支付未完成：" + type + " 不可用");
        }
    }
}
