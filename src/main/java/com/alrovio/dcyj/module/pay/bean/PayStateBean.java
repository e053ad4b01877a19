/*
 * One payment option: a type string that picks its icon and click action, plus names for display.
 */
package com.alrovio.dcyj.module.pay.bean;

public class PayStateBean {
    public String type;
    public String name;
    public String alias_name;
    //type 1=微信/2=支付宝/3=转账
    public PayStateBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public PayStateBean() {
    }
}
