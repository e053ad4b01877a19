/*
 * Stand-in for the CPCN pay SDK (com.cpcn.cpcn_pay_sdk), which no public registry serves:
 * the Alipay result it reports ("9000" = paid, "6001" = cancelled by the user).
 */
package com.cpcn.cpcn_pay_sdk;

public class PayResult {
    private final String resultStatus;
    private final String memo;

    public PayResult(String resultStatus, String memo) {
        this.resultStatus = resultStatus;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
