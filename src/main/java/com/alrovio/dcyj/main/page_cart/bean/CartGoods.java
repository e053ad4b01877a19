/*
 * A cart goods bean filled through its setters, with mostly plain getters. It derives a few values
 * on top of the raw fields. getCartTempNumber gives the quantity in effect, falling back to
 * cartNumber. getNumPrice picks the unit price for a quantity from the tiers. The IGood methods
 * give the quantity rules, with defaults: middle pack at least 1, piece falling back to the middle
 * pack, and 9999999 as the maximum when nothing is limited. getBuyPrice chains these three.
 * stepValue, is_double, is_zbz and restriction are read only through their IGood methods.
 */
package com.alrovio.dcyj.main.page_cart.bean;

import com.alrovio.dcyj.bean.base.LadderPrice;
import com.alrovio.dcyj.bean.goods.IGood;
import com.alrovio.dcyj.bean.goods.PlaceGoods;
import com.alrovio.dcyj.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车里的一件商品（/api/cart/getCartList 各组的 list）：数量（cartNumber，cartTempNumber 是界面上改过的数量）、
 * 选中状态 selection（1 选中）、价格（price，阶梯价 tieredPricingList，多档报价 multiPrice）、限购、库存、活动（赠品、爆品金）。
 * 实现 IGood，数量按 NumTools 的规则加减。
 */
public class CartGoods implements Serializable, IGood {
    /**
     * Copied into CheckGoods.goodsId; the goods id for the detail screen is cartGoodsId instead.
     */
    private int id;
    /**
     * Returned by getGoodsId.
     */
    private int cartGoodsId;
    /**
     * Copied into CheckGoods together with basketType.
     */
    private String basketId;
    /**
     * Also exposed as getCartBasketType.
     */
    private int basketType;
    private int selection;
    private int isUpdateNumber;
    private double cartNumber;
    /**
     * Boxed so that null means "not edited". The setter takes a primitive, so once set it does not
     * go back to null through it.
     */
    private Double cartTempNumber;
    private List<GoodsLabelsBean> goodsLabels = new ArrayList<>();
    private String thumbnail;
    private String name;
    private String manufacturerName;
    private String specification;
    /**
     * Read through getMiddleNum, which raises any value below 1 to 1.
     */
    private double packages;
    private String expirationDate;
    private String unit;
    private double price;
    private List<LadderPrice> tieredPricingList = new ArrayList<>();
    private List<MultiPrice> multiPrice = new ArrayList<>();
    private boolean couponEnabled;
    /**
     * 0 or below means no limit. getMaxNum maps that to 9999999, while getBuyMax returns the raw
     * value.
     */
    private double restrictBuyNumber;
    private double stock;
    private double minimum;
    /**
     * 0 or below falls back to the middle pack in getPieceNum.
     */
    private double piece;
    /**
     * Read only through stepValue().
     */
    private double stepValue;
    /**
     * Setters only for these four; they are read through the IGood methods below.
     */
    private int is_double;
    private int is_zbz;
    private int restriction;
    private boolean priceEnable;
    private String msg;
    private double discountPrice;
    private VogueRule vogueRule;
    private List<PlaceGoods.GiftGoods> giftGoodsViews = new ArrayList<>();
    private int gift_select;
    private int ac_type;
    private int group_purchase_sale_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCartGoodsId() {
        return cartGoodsId;
    }

    public void setCartGoodsId(int cartGoodsId) {
        this.cartGoodsId = cartGoodsId;
    }

    public String getBasketId() {
        return basketId;
    }

    public void setBasketId(String basketId) {
        this.basketId = basketId;
    }

    public int getBasketType() {
        return basketType;
    }

    public void setBasketType(int basketType) {
        this.basketType = basketType;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public int getIsUpdateNumber() {
        return isUpdateNumber;
    }

    public void setIsUpdateNumber(int isUpdateNumber) {
        this.isUpdateNumber = isUpdateNumber;
    }

    public double getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(double cartNumber) {
        this.cartNumber = cartNumber;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    public void setGoodsLabels(List<GoodsLabelsBean> goodsLabels) {
        this.goodsLabels = goodsLabels;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    @Override
    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public double getPackages() {
        return packages;
    }

    public void setPackages(double packages) {
        this.packages = packages;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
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

    public List<LadderPrice> getTieredPricingList() {
        return tieredPricingList;
    }

    public void setTieredPricingList(List<LadderPrice> tieredPricingList) {
        this.tieredPricingList = tieredPricingList;
    }

    public List<MultiPrice> getMultiPrice() {
        return multiPrice;
    }

    public void setMultiPrice(List<MultiPrice> multiPrice) {
        this.multiPrice = multiPrice;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public void setCouponEnabled(boolean couponEnabled) {
        this.couponEnabled = couponEnabled;
    }

    public double getRestrictBuyNumber() {
        return restrictBuyNumber;
    }

    public void setRestrictBuyNumber(double restrictBuyNumber) {
        this.restrictBuyNumber = restrictBuyNumber;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public double getPiece() {
        return piece;
    }

    public void setPiece(double piece) {
        this.piece = piece;
    }

    public void setStepValue(double stepValue) {
        this.stepValue = stepValue;
    }

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }

    public void setIs_zbz(int is_zbz) {
        this.is_zbz = is_zbz;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    public void setPriceEnable(boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public VogueRule getVogueRule() {
        return vogueRule;
    }

    public void setVogueRule(VogueRule vogueRule) {
        this.vogueRule = vogueRule;
    }

    public List<PlaceGoods.GiftGoods> getGiftGoodsViews() {
        return giftGoodsViews;
    }

    public void setGiftGoodsViews(List<PlaceGoods.GiftGoods> giftGoodsViews) {
        this.giftGoodsViews = giftGoodsViews;
    }

    public int getGift_select() {
        return gift_select;
    }

    public void setGift_select(int gift_select) {
        this.gift_select = gift_select;
    }

    public int getAc_type() {
        return ac_type;
    }

    public void setAc_type(int ac_type) {
        this.ac_type = ac_type;
    }

    public int getGroup_purchase_sale_id() {
        return group_purchase_sale_id;
    }

    public void setGroup_purchase_sale_id(int group_purchase_sale_id) {
        this.group_purchase_sale_id = group_purchase_sale_id;
    }

    /** 当前（可能还没提交的）数量；没有改过时就是购物车里的数量 cartNumber。 */
    public double getCartTempNumber() {
        return cartTempNumber == null ? cartNumber : cartTempNumber;
    }

    public void setCartTempNumber(double cartTempNumber) {
        this.cartTempNumber = cartTempNumber;
    }

    /**
     * 买 num 件时的单价：有阶梯价时取起购量不超过 num 的最高一档，否则是 price。
     * 例如 price 10、阶梯 {5 件 9 元, 10 件 8 元}：买 3 件 10 元，买 6 件 9 元，买 12 件 8 元。
     */
    public double getNumPrice(double num) {
        // Starts at the base price, which stays the answer when no tier is reached or the tier
        // list is null.
        double unitPrice = price;
        // The start of the tier chosen so far; -1 lets a tier starting at 0 be taken.
        double reached = -1;
        if (tieredPricingList != null) {
            // Scans every tier, so the order of the list does not matter.
            for (LadderPrice tier : tieredPricingList) {
                double from = parseNum(tier.getQuantity());
                // The 1e-9 slack lets a sum such as 4.9999999999 still reach a tier starting at 5.
                // Using > keeps the first of two tiers with the same start.
                if (from <= num + 1e-9 && from > reached) {
                    reached = from;
                    unitPrice = tier.getPrice();
                }
            }
        }
        return unitPrice;
    }

    private static double parseNum(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            // A missing or unparsable start (null text throws too) becomes the largest double, so
            // that tier is never reached.
            return Double.MAX_VALUE;
        }
    }

    // ---- IGood: the quantity rules of NumTools

    @Override
    public int getIs_double() {
        return is_double;
    }

    @Override
    public int getIs_zbz() {
        return is_zbz;
    }

    @Override
    public double stepValue() {
        return stepValue;
    }

    /** 中包装，小于 1 时按 1。 */
    @Override
    public double getMiddleNum() {
        // Example: packages 0 or 0.5 gives 1, and 12 gives 12.
        return packages < 1 ? 1 : packages;
    }

    /** 限购数量；不限购（<= 0）时是 9999999。 */
    @Override
    public double getMaxNum() {
        // Example: restrictBuyNumber 0 gives 9999999, and 20 gives 20.
        return restrictBuyNumber > 0 ? restrictBuyNumber : 9999999;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    /** 件装，没有时按中包装。 */
    @Override
    public double getPieceNum() {
        // Example: piece 0 with packages 0 gives 1; piece 0 with packages 12 gives 12.
        return piece <= 0 ? getMiddleNum() : piece;
    }

    /** 库存。 */
    @Override
    public double getStockNum() {
        return stock;
    }

    @Override
    public int getCartBasketType() {
        return basketType;
    }

    /** 商品 id（打开商品详情用）。 */
    @Override
    public int getGoodsId() {
        return cartGoodsId;
    }

    @Override
    public String getImg() {
        return thumbnail;
    }

    @Override
    public double getBuyMax() {
        // Unlike getMaxNum, this is the raw limit, 0 when unlimited.
        return restrictBuyNumber;
    }

    @Override
    public String getBuyPrice() {
        // Example: not edited with cartNumber 6 and tiers {5 at 9, 10 at 8}: the price for 6 is 9,
        // passed to Tools.subZeroAndDot. It follows an edited quantity once cartTempNumber is set.
        return Tools.subZeroAndDot(getNumPrice(getCartTempNumber()));
    }

    @Override
    public String getDateTime() {
        return expirationDate;
    }

    @Override
    public int Restriction() {
        return restriction;
    }

    /** 商品标签（type 4 买赠，17 换购…）。 */
    public static class GoodsLabelsBean implements Serializable {
        /**
         * The label type read by the cart screens.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** 爆品金规则：msg 是显示的说明。 */
    public static class VogueRule implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
