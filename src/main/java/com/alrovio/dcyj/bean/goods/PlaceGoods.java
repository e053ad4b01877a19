/*
 * Describes one line of the confirm-order list as the server returns it, before an order exists.
 * Each line has display text, a unit, a unit price and a count, both doubles, plus a list of
 * GiftGoods entries. A GiftGoods names the main product and the gift product by id and carries its
 * own quantity, price and note. Nothing here computes totals; the class only stores values.
 */
package com.alrovio.dcyj.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单里的一件商品（/api/cart/confirmOrder 的 list）：数量、单价和它的赠品。
 */
public class PlaceGoods implements Serializable {
    /**
     * Primitive int, so a missing id reads as 0.
     */
    private int goodsId;
    private String name;
    private String thumbnail;
    private String manufacturerName;
    private String specification;
    private String expirationDate;
    private String unit;
    /**
     * Unit price and count are both doubles that read 0 when absent; this class never multiplies
     * them into a total.
     */
    private double price;
    private double number;
    /**
     * Starts empty, so a line with no gifts yields zero entries; setGiftGoodsViews stores whatever
     * list it gets, null included.
     */
    private List<GiftGoods> giftGoodsViews = new ArrayList<>();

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public List<GiftGoods> getGiftGoodsViews() {
        return giftGoodsViews;
    }

    public void setGiftGoodsViews(List<GiftGoods> giftGoodsViews) {
        this.giftGoodsViews = giftGoodsViews;
    }

    /**
     * 一项赠品或换购品：赠送数量 giveawayQuantity、单价 giftPrice、活动说明 remark；
     * goodsId 是主商品，giftId 是赠品（相同时赠的是本品）。
     */
    public static class GiftGoods implements Serializable {
        /**
         * Both ids are primitive ints that read 0 when absent; two absent ids compare equal, so
         * such an entry reads as a gift of the product itself.
         */
        private int goodsId;
        private int giftId;
        private String name;
        /**
         * Gift count and unit price are doubles defaulting to 0; this class gives a price of 0 no
         * special meaning.
         */
        private double giveawayQuantity;
        private double giftPrice;
        private String specification;
        /**
         * These two keep underscores in their names and accessors, unlike the camelCase fields of
         * PlaceGoods that hold the same kinds of details.
         */
        private String expiration_date;
        private String manufacturer_name;
        /**
         * Text shown as received; null when the server sends none.
         */
        private String remark;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getGiveawayQuantity() {
            return giveawayQuantity;
        }

        public void setGiveawayQuantity(double giveawayQuantity) {
            this.giveawayQuantity = giveawayQuantity;
        }

        public double getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(double giftPrice) {
            this.giftPrice = giftPrice;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getExpiration_date() {
            return expiration_date;
        }

        public void setExpiration_date(String expiration_date) {
            this.expiration_date = expiration_date;
        }

        public String getManufacturer_name() {
            return manufacturer_name;
        }

        public void setManufacturer_name(String manufacturer_name) {
            this.manufacturer_name = manufacturer_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
