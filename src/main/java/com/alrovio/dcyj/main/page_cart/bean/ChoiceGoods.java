/*
 * Plain serializable holder of one cart line's ids, basket type, quantity and group-purchase id.
 * It is either filled field by field after the empty constructor or copied from a CartGoods.
 */
package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;

/**
 * 选中去结算（或删除、移入收藏）的一件购物车商品：发给 /api/cart/confirmOrder、delCart、
 * /api/user/order/submitOrder（list / cartParams 的元素）。数量取界面上的当前数量。
 */
public class ChoiceGoods implements Serializable {
    public int goodsId;
    public String basketId;
    public int type;
    public double number;
    public int group_purchase_sale_id;

    public ChoiceGoods() {
    }

    public ChoiceGoods(CartGoods goods) {
        this.goodsId = goods.getId();
        this.basketId = goods.getBasketId();
        this.type = goods.getBasketType();
        // Copies the temp quantity, so a quantity edited on screen is what gets submitted.
        this.number = goods.getCartTempNumber();
        this.group_purchase_sale_id = goods.getGroup_purchase_sale_id();
    }
}
