/*
 * Fills a price TextView and a struck-through original-price TextView for three goods models,
 * showing login, review or out-of-stock text instead of a price where needed. Each overload checks
 * login first. The HomeXGoods and SaleList overloads parse string prices and show the original
 * price only when it exceeds a current price above 0.009. The Goods overload adds a stock check,
 * shows ac_price for ac_type 1 or 2, and sends other types through show_price, which takes its
 * figures from getPrice and getYPrice.
 */
package com.alrovio.dcyj.tools.item;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.bean.SaleList;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.BankTools;

public class GoodsStatePriceClass {

    public static void goods_show_price(HomeXGoods goodsData, TextView tv, TextView yprice) {

        if (MyApp.getInstance().isLogin()) {
            double yp = 0;
            double v = 0;
            // If price fails to parse, crossed_price is never read and both stay 0, so an enabled
            // price shows as zero and no original price appears.
            try {
                v = Double.parseDouble(goodsData.price);
                yp = Double.parseDouble(goodsData.crossed_price);
            } catch (Exception e) {
            }

            if (goodsData.priceEnable) {
                tv.setText(BankTools.showRmbMoney(v));
            } else {
                tv.setText("审核中");
            }
            if (yprice != null) {
                // The 0.009 floor treats sub-cent prices as zero. With price 10, a crossed price
                // of 12 shows 12 struck through, while a crossed price of 10 hides it.
                if (goodsData.priceEnable && v > 0.009 && yp > v) {
                    yprice.setText(BankTools.showRmbMoney(yp));
                    yprice.getPaint().setFlags(yprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间画一横线
                    yprice.setVisibility(View.VISIBLE);
                } else {
                    yprice.setVisibility(View.GONE);
                }
            }
        } else {
            tv.setText("登录可见");
            if (yprice != null) {
                yprice.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Same flow as the HomeXGoods overload, with originalPrice as the struck price.
     */
    public static void goods_show_price(SaleList infoX, TextView tv, TextView yprice) {

        if (MyApp.getInstance().isLogin()) {
            double yp = 0;
            double v = 0;
            try {
                v = Double.parseDouble(infoX.price);
                yp = Double.parseDouble(infoX.originalPrice);
            } catch (Exception e) {
            }
            if (infoX.priceEnable) {
                tv.setText(BankTools.showRmbMoney(v));
            } else {
                tv.setText("审核中");
            }
            if (yprice != null) {
                if (infoX.priceEnable && v > 0.009 && yp > v) {
                    yprice.setText(BankTools.showRmbMoney(yp));
                    yprice.getPaint().setFlags(yprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间画一横线
                    yprice.setVisibility(View.VISIBLE);
                } else {
                    yprice.setVisibility(View.GONE);
                }
            }
        } else {
            tv.setText("登录可见");
            if (yprice != null) {
                yprice.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Unlike the other overloads, yprice must be non-null here because every branch touches it.
     * Checks run in order: login, stock, review, then price.
     */
    public static void goods_show_price(Goods goods, TextView tv, TextView yprice) {

        if (!MyApp.getInstance().isLogin()) {
            tv.setText("登录可见");
            yprice.setVisibility(View.GONE);
            return;
        }

        if (goods.getQuantity() <= 0) {
            tv.setText("缺货");
            yprice.setVisibility(View.GONE);
            return;
        }

        //审核
        if (!goods.isPriceEnable()) {
            tv.setText("审核中");
            yprice.setVisibility(View.GONE);
            return;
        }

        // For ac_type 1 or 2, ac_price is the current price and the selling price is the struck
        // one. With ac_price 8, a selling price of 10 shows 10, and a selling price of 8 hides it.
        if (goods.getAc_type() != 1 && goods.getAc_type() != 2) {
            show_price(goods, tv, yprice);
        } else {
            tv.setText(BankTools.showRmbMoney(goods.getAc_price()));
            // An empty or missing selling price counts as 0, so no original price shows.
            double price = 0;
            try {
                price = Double.parseDouble(goods.getSellingPrice());
            } catch (Exception e) {
            }
            double yp = getYPrice(goods.getAc_price(), price);
            yprice.setVisibility(yp > 0 ? View.VISIBLE : View.GONE);
            // Text is set even when the view is hidden, so it holds the selling price either way.
            yprice.setText(BankTools.showRmbMoney(price));
        }
        return;
    }

    /**
     * Public, so a direct caller skips the login, stock and review checks. The struck price still
     * needs priceEnable.
     */
    public static void show_price(Goods goods, TextView tv, TextView yprice) {
        double price = getPrice(goods);
        double yp = getYPrice(goods);

        //现价
        tv.setText(BankTools.showRmbMoney(price));
        //原价
        if (goods.isPriceEnable() && getYPrice(price, yp) > 0) {
            yprice.setText(BankTools.showRmbMoney(yp));
            yprice.setVisibility(View.VISIBLE);
        } else {
            yprice.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty promotion pre-time with a positive promotion price makes the promotion price
     * current. Otherwise the selling price string is parsed, and any failure yields 0.
     */
    private static double getPrice(Goods goods) {
        try {
            if (!TextUtils.isEmpty(goods.getPromotionPreTime()) && goods.getPromotionPrice() > 0) {
                return goods.getPromotionPrice();
            } else {
                return Double.parseDouble(goods.getSellingPrice());
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Mirrors getPrice. Under a promotion the selling price becomes the original price, otherwise
     * the retail price is used, and any exception yields 0.
     */
    private static double getYPrice(Goods goods) {
        try {
            if (!TextUtils.isEmpty(goods.getPromotionPreTime()) && goods.getPromotionPrice() > 0) {
                return Double.parseDouble(goods.getSellingPrice());
            } else {
                return goods.getRetailPrice().doubleValue();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns yp only when it is strictly above price, else 0, so equal prices hide the struck
     * price.
     */
    private static double getYPrice(double price, double yp) {
        if (yp > price) {
            return yp;
        } else {
            return 0;
        }
    }
}
