package com.alrovio.dcyj.main.page_cart.bean;

/**
 * Total of the selected cart goods, computed locally by CartListTool.getAllPrice().
 */
public class CartPrice {
    public double price;

    public CartPrice(double price) {
        this.price = price;
    }
}
