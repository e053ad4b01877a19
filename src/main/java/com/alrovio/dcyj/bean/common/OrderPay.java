/*
 * Carries one payment outcome as a status code paired with the order number it concerns, filled
 * through the two-argument constructor or through the setters.
 */
package com.alrovio.dcyj.bean.common;

import java.io.Serializable;

/**
 * 订单支付结果事件（EventBus）：status 0 表示 orderNumber 这笔订单已支付。
 */
public class OrderPay implements Serializable {
    private int status;
    private String orderNumber;

    /**
     * Leaves status at 0 and orderNumber null until the setters run.
     */
    public OrderPay() {
    }

    public OrderPay(int status, String orderNumber) {
        this.status = status;
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
