/*
 * Describes one product row as the server sends it, covering display text, prices, activity flags
 * and quantity rules for adding to the cart. Most fields sit behind getters and setters, while the
 * quantity rules and a few details are public fields read directly. Price fields mix types: some
 * are text kept exactly as received, retailPrice is a nullable Double, and promotionPrice and
 * ac_price are plain doubles. Img is a separate holder for one image address.
 */
package com.alrovio.dcyj.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品（列表、楼层、搜索结果等的一行）。价格类字段 sellingPrice、after_discount_price 按服务器给的文字保存；
 * label 是商品标签编号（"3"、"4"、"17" 等）；ac_type 是活动类型（1 拼团，2 秒杀）；cartBasketNum 是已在购物车里的数量。
 */
public class Goods implements Serializable {
    /**
     * Primitive int, so a missing id reads as 0.
     */
    private int id;
    private String name;
    private String img;
    /**
     * Starts empty, so a product without labels gives an empty list; setLabel stores the list it
     * receives, even null.
     */
    private List<String> label = new ArrayList<>();
    private int ac_type;
    /**
     * Quantities are doubles, matching the double quantity rules below and in IGood.
     */
    private double quantity;
    /**
     * Defaults to 0 when the server omits it.
     */
    private double cartBasketNum;
    private String manufacturerName;
    private String specification;
    private String expirationDate;
    /**
     * Text, so it is shown as sent and must be parsed before any arithmetic; after_discount_price
     * below is handled the same way.
     */
    private String sellingPrice;
    private String after_discount_price;
    /**
     * Boxed, so it stays null when no value arrives; unboxing it without a null check throws
     * NullPointerException.
     */
    private Double retailPrice;
    /**
     * False until set.
     */
    private boolean priceEnable;
    private String giftPrice;
    private String giftDesc;
    private String promotionPreTime;
    /**
     * A primitive, so a missing value reads as 0 rather than null, unlike retailPrice.
     */
    private double promotionPrice;
    // Quantity rules and details that GoodsAddPop.setData copies into its PopAddBean.
    public double minimum, maximum, stepValue;
    /**
     * Public ints with no accessors; each stays 0 until set.
     */
    public int is_double, is_zbz, packages, restriction;
    /**
     * Public text fields, null until set.
     */
    public String unit, licenseNumber;
    /**
     * Text, unlike the numeric minimum and maximum above, so callers must parse these before doing
     * arithmetic.
     */
    private String pt_minimum;
    private String pt_maximum;
    /**
     * Also kept as text; parse before comparing with the double quantities.
     */
    private String ms_number;
    private String ms_quantity;
    /**
     * Primitive double, so it reads 0 when absent.
     */
    private double ac_price;
    private String fixed_buy;
    private String zsm;
    private String ybm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public int getAc_type() {
        return ac_type;
    }

    public void setAc_type(int ac_type) {
        this.ac_type = ac_type;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getCartBasketNum() {
        return cartBasketNum;
    }

    public void setCartBasketNum(double cartBasketNum) {
        this.cartBasketNum = cartBasketNum;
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

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getAfter_discount_price() {
        return after_discount_price;
    }

    public void setAfter_discount_price(String after_discount_price) {
        this.after_discount_price = after_discount_price;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public boolean isPriceEnable() {
        return priceEnable;
    }

    public void setPriceEnable(boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public String getPromotionPreTime() {
        return promotionPreTime;
    }

    public void setPromotionPreTime(String promotionPreTime) {
        this.promotionPreTime = promotionPreTime;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getPt_minimum() {
        return pt_minimum;
    }

    public void setPt_minimum(String pt_minimum) {
        this.pt_minimum = pt_minimum;
    }

    public String getPt_maximum() {
        return pt_maximum;
    }

    public void setPt_maximum(String pt_maximum) {
        this.pt_maximum = pt_maximum;
    }

    public String getMs_number() {
        return ms_number;
    }

    public void setMs_number(String ms_number) {
        this.ms_number = ms_number;
    }

    public String getMs_quantity() {
        return ms_quantity;
    }

    public void setMs_quantity(String ms_quantity) {
        this.ms_quantity = ms_quantity;
    }

    public double getAc_price() {
        return ac_price;
    }

    public void setAc_price(double ac_price) {
        this.ac_price = ac_price;
    }

    public String getFixed_buy() {
        return fixed_buy;
    }

    public void setFixed_buy(String fixed_buy) {
        this.fixed_buy = fixed_buy;
    }

    public String getZsm() {
        return zsm;
    }

    public void setZsm(String zsm) {
        this.zsm = zsm;
    }

    public String getYbm() {
        return ybm;
    }

    public void setYbm(String ybm) {
        this.ybm = ybm;
    }

    /** 一张商品图：watermark 是带水印的图片地址。 */
    public static class Img implements Serializable {
        /**
         * The only field of Img; null until set.
         */
        private String watermark;

        public String getWatermark() {
            return watermark;
        }

        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }
    }
}
