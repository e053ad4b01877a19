/*
 * A group bean filled through its setters. list and giftList start empty, so an unset group
 * iterates as empty; giftPool starts null. A setter called with null replaces a default list with
 * null.
 */
package com.alrovio.dcyj.main.page_cart.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的一组（/api/cart/getCartList 的 list）：标签 tag（"失效" 是失效商品组）、说明 msg、组类型 type（2 组合购，5 套餐）、
 * 商品 list；组合购还有限购提示 limitTip、优惠类型 discountType（3 赠品列表 giftList，4 赠品池 giftPool）和组合 id。
 */
public class CartItem implements Serializable {
    private String tag;
    private String msg;
    private int type;
    /**
     * The goods of this group, in display order.
     */
    private List<CartGoods> list = new ArrayList<>();
    private String limitTip;
    /**
     * The combination this group belongs to.
     */
    private int combinationId;
    private int discountType;
    /**
     * Empty by default; a null from the setter replaces it.
     */
    private List<CartZhInfoBean> giftList = new ArrayList<>();
    /**
     * No default, so it stays null unless set.
     */
    private GiftPool giftPool;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CartGoods> getList() {
        return list;
    }

    public void setList(List<CartGoods> list) {
        this.list = list;
    }

    public String getLimitTip() {
        return limitTip;
    }

    public void setLimitTip(String limitTip) {
        this.limitTip = limitTip;
    }

    public int getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(int combinationId) {
        this.combinationId = combinationId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public List<CartZhInfoBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<CartZhInfoBean> giftList) {
        this.giftList = giftList;
    }

    public GiftPool getGiftPool() {
        return giftPool;
    }

    public void setGiftPool(GiftPool giftPool) {
        this.giftPool = giftPool;
    }

    /** 组合购的赠品池：openStatus 是展开状态（发给 /api/goods/combinations/open 的 status），list 是可选的赠品。 */
    public static class GiftPool implements Serializable {
        /**
         * Sent as the status when the pool is opened or closed.
         */
        public int openStatus;
        /**
         * Starts empty, so an unset pool iterates as empty.
         */
        public List<CartZhInfoBean> list = new ArrayList<>();
    }
}
