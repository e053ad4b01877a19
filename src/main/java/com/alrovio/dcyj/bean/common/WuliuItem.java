/*
 * Holds one shipment record of an order as two text fields, the carrier name and the tracking
 * number, with plain accessors and no checks.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 订单的一条物流：快递公司和运单号。
 */
public class WuliuItem implements Serializable {
    private String deliveryCompany;
    private String deliverySn;

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public void setDeliverySn(String deliverySn) {
        this.deliverySn = deliverySn;
    }
}
