package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;

/**
 * One price tier of a cart line: title, unit price, the quantity bought at that price and whether
 * coupons apply to it.
 */
public class MultiPrice implements Serializable {
    private String title;
    private double price;
    private String number;
    private boolean couponEnabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public void setCouponEnabled(boolean couponEnabled) {
        this.couponEnabled = couponEnabled;
    }
}
