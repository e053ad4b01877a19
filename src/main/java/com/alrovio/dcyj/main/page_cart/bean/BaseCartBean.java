package com.alrovio.dcyj.main.page_cart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the cart lists. itemType picks the row layout (CartNewAdpater: 3 group header,
 * 1 goods, 4 invalid goods, 2 combination group, 5 package group, 100 divider; CartListZhAdpater:
 * 21 goods, 23 gift list, 24 gift pool) and baseBean holds the CartItem or CartGoods it draws.
 */
public class BaseCartBean implements MultiItemEntity {
    private final int itemType;
    public Object baseBean;

    public BaseCartBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
