/*
 * Serializable goods entry for a live room that also implements IGood, so code written against
 * that interface can read its purchase rules. The quantity getters widen the int fields packages,
 * maximum, minimum and piece to double. getStockNum parses the string quantity. getBuyMax maps a
 * negative maximum to a large fixed cap. Restriction, stepValue, getIs_zbz and getIs_double pass
 * their fields straight through.
 */
package com.alrovio.dcyj.main.page_home.live_new.bean;

import com.alrovio.dcyj.bean.goods.IGood;

import java.io.Serializable;
import java.util.List;

public class VideoPShopBean implements Serializable, IGood {

    public String id;
    public String liveRoomId;
    public String goodsId;
    /**
     * 总库存
     */
    public String quantity;
    /**
     * 截止日期
     */
    public String expirationDate;

    public String expirationTime;
    public String sequence;
    public int piece;
    /**
     * 生产厂家
     */
    public String manufacturerName;
    public String specification;//商品规格
    /**
     * 商品图片
     */
    public String thumbnail;
    /**
     * 商品描述
     */
    public String giftDesc;
    public int is_show_price;
    public String type;
    public String selling_price;

    public String name;
    public String price;//售卖金额
    public double giftPrice;
    public int limit_num;
    public int cartBasketStatus;

    public int packages;
    public int vipNumber;
    public double vipPrice;
    public int restriction;


    public int promotionType;
    public int num;//购买数量
    public double stepValue;

    public int maximum;
    public int minimum;
    public int promotionMaximum;

    public int is_gift_purchase;
    public List<String> tags;
    public List<String> label;

    public int is_double;
    public int is_zbz;

    @Override
    public String getManufacturerName() {
        return null;
    }

    @Override
    public String getImg() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getBuyPrice() {
        return null;
    }

    @Override
    public int getGoodsId() {
        return 0;
    }

    @Override
    public int getCartBasketType() {
        return 0;
    }

    @Override
    public String getDateTime() {
        return null;
    }

    @Override
    public String getUnit() {
        return null;
    }

    @Override
    public boolean isPriceEnable() {
        return false;
    }

    @Override
    public String getSpecification() {
        return null;
    }

    @Override
    public double getMiddleNum() {
        // Reports packages widened to double, so for example 6 becomes 6.0.
        return packages;
    }

    @Override
    public double getMaxNum() {
        return maximum;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    @Override
    public double getPieceNum() {
        return piece;
    }

    @Override
    public double getStockNum() {
        // Integer.parseInt throws NumberFormatException when quantity is null or not a whole
        // number, such as "12.5", so stock must arrive as an integer string.
        return Integer.parseInt(quantity);
    }

    @Override
    public double getBuyMax() {
        // 负数表示不限购
        if (maximum < 0) {
            // Any negative maximum, such as -1, yields 9999999. A maximum of 0 falls to the else
            // branch and returns 0, not the cap.
            return 9999999;
        } else {
            // A non-negative maximum, for example 20, is returned as 20.0.
            return maximum;
        }
    }

    @Override
    public int getIs_zbz() {
        return is_zbz;
    }

    @Override
    public int Restriction() {
        // Returns the restriction field unchanged, under an interface method whose name starts
        // with a capital letter.
        return restriction;
    }

    @Override
    public double stepValue() {
        // Returns the raw step value, which is a double here while the other limits are ints.
        return stepValue;
    }

    @Override
    public int getIs_double() {
        return is_double;
    }
}
