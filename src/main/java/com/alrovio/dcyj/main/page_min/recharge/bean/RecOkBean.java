package com.alrovio.dcyj.main.page_min.recharge.bean;

/**
 * payableAmount
 * ： number需要支付的金额
 * order_id
 * ： string订单id
 * order_number
 * ： string订单号
 */
public class RecOkBean {

    /**
     * Field names match the response keys listed above, so renaming a field changes which key
     * fills it.
     */
    public double payableAmount;
    public String order_id;
    public String order_number;

}
