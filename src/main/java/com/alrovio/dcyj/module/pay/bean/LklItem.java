/*
 * Plain string fields for one order: channel, counter URL, merchant number, order numbers, times
 * and total amount.
 */
package com.alrovio.dcyj.module.pay.bean;

public class LklItem {
    public String channel_id;
    public String counter_url;
    public String merchant_no;
    public String order_create_time;
    public String order_efficient_time;
    public String out_order_no;
    public String pay_order_no;
    public String total_amount;
}
