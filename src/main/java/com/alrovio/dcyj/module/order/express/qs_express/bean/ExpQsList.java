/*
 * One log entry of a delivery, with its time and message.
 */
package com.alrovio.dcyj.module.order.express.qs_express.bean;

public class ExpQsList {

    public String time;
    public String message;
}
