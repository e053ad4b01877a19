/*
 * Stand-in for the Fuiou pay SDK (com.fuiou.pay.sdk), which no public registry serves:
 * the result callback of FUPaySDK.startPayType.
 */
package com.fuiou.pay.sdk;

public interface FUPayCallBack {
    void payResultCallBack(boolean isSuc, String code, String msg);
}
