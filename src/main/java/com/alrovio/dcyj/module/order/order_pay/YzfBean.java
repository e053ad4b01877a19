/*
 * Plain data holder of six public string fields, with no methods or logic.
 */
package com.alrovio.dcyj.module.order.order_pay;

public class YzfBean {
    public String amount;
    public String paymentUrl;
    public String respCode;
    public String respDesc;
    public String serverRspNo;
    public String sign;

}
