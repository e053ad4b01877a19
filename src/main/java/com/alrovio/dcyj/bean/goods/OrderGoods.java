/*
 * Describes one line of a placed order as read from the server, plus one field the client sets.
 * Counts and discount amounts are doubles, while sellingPrice and the two document fields stay
 * text. Gifts for the line come as a list of GiveView entries, each a name with a number.
 */
package com.alrovio.dcyj.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单里的一件商品（/api/order/getOrderInfo）：数量、实际出库数量、价格、优惠、赠品、说明书和检验报告文件；
 * orderType 由客户端设为订单状态（>= 4 时显示出库数量）。
 */
public class OrderGoods implements Serializable {
    private int id;
    private String picture;
    private String name;
    private String manufacturerName;
    private String specification;
    private String expirationTime;
    private String sellingPrice;
    /**
     * Ordered count; deliveryQuantity below is the count actually shipped, held separately so the
     * two can differ.
     */
    private double quantity;
    private double deliveryQuantity;
    /**
     * Amounts as doubles, unlike the text sellingPrice, so they can be used in arithmetic without
     * parsing.
     */
    private double discountPrice;
    private double afterDiscountPrice;
    /**
     * Starts empty so a line without gifts yields zero entries; setGiveaways stores the given list
     * as is, null included.
     */
    private List<GiveView> giveaways = new ArrayList<>();
    /**
     * syzl and jybg are text kept exactly as received, null when absent.
     */
    private String syzl;
    private String jybg;
    /**
     * Not filled from the server data; it stays 0 until setOrderType runs, so a check such as
     * orderType >= 4 is false before then.
     */
    private int orderType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(double deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getAfterDiscountPrice() {
        return afterDiscountPrice;
    }

    public void setAfterDiscountPrice(double afterDiscountPrice) {
        this.afterDiscountPrice = afterDiscountPrice;
    }

    public List<GiveView> getGiveaways() {
        return giveaways;
    }

    public void setGiveaways(List<GiveView> giveaways) {
        this.giveaways = giveaways;
    }

    public String getSyzl() {
        return syzl;
    }

    public void setSyzl(String syzl) {
        this.syzl = syzl;
    }

    public String getJybg() {
        return jybg;
    }

    public void setJybg(String jybg) {
        this.jybg = jybg;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Callers copy the order's state in here; nothing in this class derives it.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /** 一项赠品：名称和数量。 */
    public static class GiveView implements Serializable {
        /**
         * The GiveView fields default to null and 0 when the server omits them.
         */
        private String giftName;
        /**
         * A double, like the other counts, so it may hold a fractional number.
         */
        private double giftNumber;

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public double getGiftNumber() {
            return giftNumber;
        }

        public void setGiftNumber(double giftNumber) {
            this.giftNumber = giftNumber;
        }
    }
}
