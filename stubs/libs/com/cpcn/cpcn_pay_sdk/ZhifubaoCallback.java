/*
 * Stand-in for the CPCN pay SDK (com.cpcn.cpcn_pay_sdk), which no public registry serves:
 * the Alipay result callback.
 */
package com.cpcn.cpcn_pay_sdk;

public interface ZhifubaoCallback {
    void onResult(PayResult payResult);
}
