package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;

/**
 * Reply of /api/goods/cart/freightInfo: minimum order amount and free-shipping amount, shown as
 * "满THRESHOLD起购，满FREE_SHIPPING_AMOUNT包邮".
 */
public class CartMenkan implements Serializable {
    public String THRESHOLD;
    public String FREE_SHIPPING_AMOUNT;
}
