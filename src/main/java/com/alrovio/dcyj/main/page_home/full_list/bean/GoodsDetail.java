/*
 * Bean for one goods-detail response. It adds detail-only fields, each with a getter and setter,
 * to the list fields inherited from Goods. It also exposes Goods' own purchase-rule fields through
 * accessors. The IGood methods at the end turn the raw rules into the values the quantity logic
 * asks for. A packages value below 1 counts as 1, a negative maximum becomes a large cap, and a
 * piece of zero or less falls back to the middle number.
 */
package com.alrovio.dcyj.main.page_home.full_list.bean;

import com.alrovio.dcyj.bean.base.LadderPrice;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.bean.goods.GoodsDetailDesc;
import com.alrovio.dcyj.bean.goods.IGood;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One goods item as the detail request returns it (/goods/goods/getGoodsInfo): the list fields of
 * Goods plus pictures / video, attributes, tier prices, purchase rules (minimum, step, packages,
 * maximum, restriction), promotions, brand and combination. The purchase rules make it an IGood,
 * and they travel by name into the add-to-cart popup.
 */
public class GoodsDetail extends Goods implements IGood {
    /** 1 = on sale; anything else is delisted. */
    private int goodsStatus;
    /**
     * Boxed, so it stays null when the response has no market price; unboxing it without a check
     * would throw.
     */
    private Double marketPrice;
    /**
     * May be null. Unlike pictures and desc, this getter has no null guard.
     */
    private List<LadderPrice> tieredPricingList;
    private String giftRule;
    private double inVogueCoin;
    private String inVogueDesc;
    private String description;
    private String brandName;
    private int brandId;
    private String logo;
    private String ladanInfo;
    // unit, licenseNumber and the purchase rules (minimum, maximum: less than 0 is no upper limit,
    // restriction, is_double, is_zbz, stepValue, packages) are Goods' fields.
    private int promotionMaximum;
    /**
     * Units per piece. A value of zero or less makes getPieceNum fall back to getMiddleNum.
     */
    private double piece;
    private int cartBasketType;

    private int favoriteStatus;
    private int hasVideo;
    private String video;
    private String cover;
    /**
     * Starts empty. If the response sets it to null, getPictures still hands back an empty list.
     */
    private List<Img> pictures = new ArrayList<>();
    /**
     * Untyped list, so whatever is read from it has to be cast.
     */
    private List list;
    private List<Map<String, String>> desc = new ArrayList<>();
    /**
     * No default and no guard, so getDesc_r returns null when the response has none.
     */
    private List<GoodsDetailDesc> desc_r;

    private int combinationSaleId;
    private String combinationSaleName;

    public int getGoodsStatus() { return goodsStatus; }
    public void setGoodsStatus(int goodsStatus) { this.goodsStatus = goodsStatus; }
    @Override
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public Double getMarketPrice() { return marketPrice; }
    public void setMarketPrice(Double marketPrice) { this.marketPrice = marketPrice; }
    public List<LadderPrice> getTieredPricingList() { return tieredPricingList; }
    public void setTieredPricingList(List<LadderPrice> tieredPricingList) { this.tieredPricingList = tieredPricingList; }
    public String getGiftRule() { return giftRule; }
    public void setGiftRule(String giftRule) { this.giftRule = giftRule; }
    public double getInVogueCoin() { return inVogueCoin; }
    public void setInVogueCoin(double inVogueCoin) { this.inVogueCoin = inVogueCoin; }
    public String getInVogueDesc() { return inVogueDesc; }
    public void setInVogueDesc(String inVogueDesc) { this.inVogueDesc = inVogueDesc; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }
    public int getBrandId() { return brandId; }
    public void setBrandId(int brandId) { this.brandId = brandId; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getLadanInfo() { return ladanInfo; }
    public void setLadanInfo(String ladanInfo) { this.ladanInfo = ladanInfo; }
    public String getLicenseNumber() { return licenseNumber; }
    public void setLicenseNumber(String licenseNumber) { this.licenseNumber = licenseNumber; }

    public double getMinimum() { return minimum; }
    public void setMinimum(double minimum) { this.minimum = minimum; }
    /**
     * Raw maximum; a negative value means no upper limit, which getMaxNum turns into a number.
     */
    public double getMaximum() { return maximum; }
    public void setMaximum(double maximum) { this.maximum = maximum; }
    public int getRestriction() { return restriction; }
    public void setRestriction(int restriction) { this.restriction = restriction; }
    public int getPromotionMaximum() { return promotionMaximum; }
    public void setPromotionMaximum(int promotionMaximum) { this.promotionMaximum = promotionMaximum; }
    @Override
    public int getIs_double() { return is_double; }
    public void setIs_double(int is_double) { this.is_double = is_double; }
    @Override
    public int getIs_zbz() { return is_zbz; }
    public void setIs_zbz(int is_zbz) { this.is_zbz = is_zbz; }
    public double getStepValue() { return stepValue; }
    public void setStepValue(double stepValue) { this.stepValue = stepValue; }
    public int getPackages() { return packages; }
    public void setPackages(int packages) { this.packages = packages; }
    public double getPiece() { return piece; }
    public void setPiece(double piece) { this.piece = piece; }
    @Override
    public int getCartBasketType() { return cartBasketType; }
    public void setCartBasketType(int cartBasketType) { this.cartBasketType = cartBasketType; }

    public int getFavoriteStatus() { return favoriteStatus; }
    public void setFavoriteStatus(int favoriteStatus) { this.favoriteStatus = favoriteStatus; }
    public int getHasVideo() { return hasVideo; }
    public void setHasVideo(int hasVideo) { this.hasVideo = hasVideo; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    /**
     * For a null field a fresh list is returned but not stored, so items added to it are lost.
     */
    public List<Img> getPictures() { return pictures == null ? new ArrayList<>() : pictures; }
    public void setPictures(List<Img> pictures) { this.pictures = pictures; }
    /** The pictures handed to the add-to-cart popup. */
    public List getList() { return list; }
    public void setList(List list) { this.list = list; }
    /**
     * Same guard as getPictures: a new empty list is returned for null and is not kept.
     */
    public List<Map<String, String>> getDesc() { return desc == null ? new ArrayList<>() : desc; }
    public void setDesc(List<Map<String, String>> desc) { this.desc = desc; }
    public List<GoodsDetailDesc> getDesc_r() { return desc_r; }
    public void setDesc_r(List<GoodsDetailDesc> desc_r) { this.desc_r = desc_r; }

    public int getCombinationSaleId() { return combinationSaleId; }
    public void setCombinationSaleId(int combinationSaleId) { this.combinationSaleId = combinationSaleId; }
    public String getCombinationSaleName() { return combinationSaleName; }
    public void setCombinationSaleName(String combinationSaleName) { this.combinationSaleName = combinationSaleName; }

    // ---- IGood: the purchase rules ----

    @Override
    public double stepValue() { return stepValue; }

    /**
     * packages of 0 or below counts as 1. For example, packages 0 gives 1.0 and packages 10 gives
     * 10.0.
     */
    @Override
    public double getMiddleNum() { return packages < 1 ? 1 : packages; }

    /**
     * For example, maximum -1 gives 9999999, so any bound check has no practical ceiling; maximum
     * 50 stays 50.
     */
    @Override
    public double getMaxNum() { return maximum < 0 ? 9999999 : maximum; }

    /**
     * Minimum is returned unchanged, with no lower clamp.
     */
    @Override
    public double getMinNum() { return minimum; }

    /**
     * For example, piece 0 with packages 12 gives 12; piece 6 gives 6 whatever packages is.
     */
    @Override
    public double getPieceNum() { return piece <= 0 ? getMiddleNum() : piece; }

    /**
     * Stock is the quantity inherited from Goods.
     */
    @Override
    public double getStockNum() { return getQuantity(); }

    @Override
    public int getGoodsId() { return getId(); }

    /**
     * Unlike getMaxNum, this returns maximum as stored, so a negative no-limit value reaches the
     * caller unchanged.
     */
    @Override
    public double getBuyMax() { return maximum; }

    /**
     * The selling price is returned as Goods' string, not parsed.
     */
    @Override
    public String getBuyPrice() { return getSellingPrice(); }

    @Override
    public String getDateTime() { return getExpirationDate(); }

    /**
     * Same value as getRestriction, under the IGood method name.
     */
    @Override
    public int Restriction() { return restriction; }
}
