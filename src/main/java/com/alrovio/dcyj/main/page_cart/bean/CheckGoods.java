/*
 * Built from a CartGoods by copying four fields; the no-argument constructor leaves zeros and null
 * to be filled in.
 */
package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;

/**
 * 一件购物车商品的选中状态，发给 /api/cart/updateCartStatus（list 的元素）。
 */
public class CheckGoods implements Serializable {
    public int goodsId;
    public String basketId;
    public int type;
    public int selection;

    public CheckGoods() {
    }

    public CheckGoods(CartGoods goods) {
        // Takes getId(), not getGoodsId(), which returns cartGoodsId.
        this.goodsId = goods.getId();
        this.basketId = goods.getBasketId();
        this.type = goods.getBasketType();
        this.selection = goods.getSelection();
    }
}
