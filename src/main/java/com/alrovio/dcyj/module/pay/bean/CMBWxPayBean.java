/*
 * Serializable holder of string fields for a payment order: time, ids, merchant, trade type and
 * two encrypted values.
 */
package com.alrovio.dcyj.module.pay.bean;

import java.io.Serializable;

public class CMBWxPayBean implements Serializable {
    public String txnTime;
    public String cmbMiniAppId;
    public String cmbOrderId;
    public String merId;
    public String tradeType;
    public String orderId;
    public String encryptedCmbOrderId;
    public String encryptedTradeInfo;
}
