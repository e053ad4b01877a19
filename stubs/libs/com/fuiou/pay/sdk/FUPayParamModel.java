/*
 * Stand-in for the Fuiou pay SDK (com.fuiou.pay.sdk), which no public registry serves:
 * the order parameters the app fills from the server's /api/pay/fuYouAppPay reply.
 */
package com.fuiou.pay.sdk;

public class FUPayParamModel {
    public String mchntCd;
    public String orderId;
    public int orderAmt;
    public String orderDate;
    public String backNotifyUrl;
    public String goodsName;
    public String goodsDetail;
    public String orderTmStart;
    public String orderTmEnd;
    public String order_token;
    public boolean isHideQueryDialog;
}
