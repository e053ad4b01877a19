package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;

/**
 * Coupon summary of the cart (CartRoot.coupon): amount coupons take off the selected goods, the
 * amount still reachable with unclaimed coupons, and the server's hint text.
 */
public class CartCoupon implements Serializable {
    public double couponAmount;
    public double unCouponAmount;
    public String msg;
}
