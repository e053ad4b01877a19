/*
 * Header of one delivery: its number, company and quantity.
 */
package com.alrovio.dcyj.module.order.express.qs_express.bean;

public class ExpQsTitle {

    public String delivery_sn;
    public String delivery_company;
    public String quantity;
}
