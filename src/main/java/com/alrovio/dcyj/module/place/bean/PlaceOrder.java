package com.alrovio.dcyj.module.place.bean;

import java.io.Serializable;

/**
 * Reply of /api/user/order/submitOrder: the new order's id, number, amount due and pay method
 * (0 transfer, 1 online, 3 cash on delivery, 4 credit term).
 */
public class PlaceOrder implements Serializable {
    private String id;
    private String orderNumber;
    private double payableAmount;
    private int paymentMethod;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
