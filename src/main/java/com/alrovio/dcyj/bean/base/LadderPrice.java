/*
 * One tier of a tiered price: the unit price that applies from a quantity given as text.
 */
package com.alrovio.dcyj.bean.base;

import java.io.Serializable;

/**
 * 阶梯价：买满 quantity 件时的单价 price（quantity 按服务器给的文字显示，如 "10"）。
 */
public class LadderPrice implements Serializable {
    private double price;
    /**
     * Kept as text, so nothing here parses it; "10" has to be turned into a number before it can
     * be compared with a count.
     */
    private String quantity;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
