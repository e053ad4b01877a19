/*
 * Plain holder of order fields: a token, ids, an integer amount, dates and times, goods text and a
 * notify URL.
 */
package com.alrovio.dcyj.module.pay.bean;

public class FyBean {
    public String order_token;
    public String orderId;

    public int orderAmt;
    public String orderDate;
    public String goodsName;
    public String backNotifyUrl;
    public String goodsDetail;
    public String orderTmStart;
    public String orderTmEnd;
    public String mchntCd;
}
