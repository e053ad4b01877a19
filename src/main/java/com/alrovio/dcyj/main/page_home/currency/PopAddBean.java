/*
 * Wraps one goods record in public fields and exposes them through the IGood getters, replacing
 * out-of-range raw values with fallbacks in a few of them. getMaxNum, getMiddleNum and getPieceNum
 * derive limits and pack sizes from maximum, packages and piece. The other getters return their
 * field unchanged.
 */
package com.alrovio.dcyj.main.page_home.currency;

import com.alrovio.dcyj.bean.goods.IGood;

import java.util.ArrayList;
import java.util.List;

public class PopAddBean implements IGood {

    public int goodsId;
    public int cartBasketType;
    public String name;
    public String specification;
    public String dosageForm;
    public String manufacturerName;
    public double stepValue;
    public int is_zbz;
    public List<PopAddItemBean> itemList = new ArrayList<>();
    public double maximum;//最大购买数量(小于0时不限)
    public int restriction;
    public String imgUrl;
    public int id;
    public String sellingPrice;
    public String after_discount_price;
    public String marketPrice;
    public double minimum;
    public int is_double;
    public List<String> label = new ArrayList<>();
    public String unit;
    public Double couponPrice;
    public int promotionMaximum;
    public String licenseNumber;
    public String expirationDate;
    public double quantity;
    public int packages;
    public double piece;
    public boolean priceEnable;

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

    @Override
    public double getMiddleNum() {
        // A pack size below one is reported as one, so packages 0 or -3 gives 1 and packages 12
        // stays 12.
        return packages<1?1:packages;
    }

    @Override
    public double getMaxNum() {
        // A negative maximum means no purchase limit and becomes 9999999, so -1 gives 9999999
        // while 20 stays 20.
        return maximum<0?9999999:maximum;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    @Override
    public double getPieceNum() {
        // A piece value of zero or less falls back to getMiddleNum: piece 0 with packages 12 gives
        // 12, and with packages 0 gives 1.
        return piece<=0?getMiddleNum():piece;
    }

    @Override
    public double getStockNum() {
        return quantity;
    }

    @Override
    public int getCartBasketType() {
        return cartBasketType;
    }

    @Override
    public int getGoodsId() {
        return goodsId;
    }

    @Override
    public String getImg() {
        return imgUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    @Override
    public String getSpecification() {
        return specification;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public double getBuyMax() {
        // Unlike getMaxNum, this returns the raw maximum, so a negative no-limit value is passed
        // through unchanged.
        return maximum;
    }

    @Override
    public String getBuyPrice() {
        // String concatenation turns a null sellingPrice into the text "null" rather than
        // returning null.
        return sellingPrice+"";
    }

    @Override
    public String getDateTime() {
        return expirationDate;
    }

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    @Override
    public int Restriction() {
        return restriction;
    }
}
