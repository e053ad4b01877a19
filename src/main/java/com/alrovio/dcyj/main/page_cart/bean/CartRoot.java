package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /api/cart/getCartList: the coupon summary, the threshold hint (HTML) and the cart's
 * groups in display order.
 */
public class CartRoot implements Serializable {
    public CartCoupon coupon;
    public String threshold_hint;
    public List<CartItem> list;
}
