/*
 * Carries one offer from the confirm-order reply into the picked list that is sent back. It is
 * Serializable so it can travel inside the quote data.
 */
package com.alrovio.dcyj.module.place.bean;

import java.io.Serializable;

/**
 * 满额换购的一件换购品（确认订单回复的 full_combination_gift_r）：所属活动 combinationId、商品 goodsId、名称、规格、
 * 换购价 giftPrice 和数量 number。用户勾选的这些原样放进 full_combination_gift_select 发回（确认订单和提交订单）。
 */
public class GiftGoodsList implements Serializable {
    private int combinationId;
    private int goodsId;
    private String name;
    private String specification;
    /**
     * Unit price of the exchanged goods. The picked total adds up giftPrice × number for each
     * pick, e.g. 2.5 × 4 = 10.
     */
    private double giftPrice;
    /**
     * Kept as a double, so fractional quantities are preserved through the price multiplication.
     */
    private double number;

    public int getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(int combinationId) {
        this.combinationId = combinationId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }
}
