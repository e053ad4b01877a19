/*
 * Holds an order's status, payment flag, number and delivery entries.
 */
package com.alrovio.dcyj.module.order.express.qs_express.bean;

import java.util.List;

public class ExpQsInfo {

    public int status;
    public int payment;
    public String order_number;
    public List<ExpQsItem> delivery;
}
