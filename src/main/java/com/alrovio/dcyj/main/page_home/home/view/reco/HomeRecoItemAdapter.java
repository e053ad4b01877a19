/*
 * Binds one goods cell in the recommendation grid, showing its image, name, specification, price
 * and, when it applies, a struck-through crossed price. Both prices arrive as strings and are
 * parsed here.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

public class HomeRecoItemAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {
    public HomeRecoItemAdapter(@Nullable List<HomeXGoods> data) {
        super(R.layout.re_reco_items, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {

        ImgDown.load((ImageView) helper.getView(R.id.re_rco_img), item.pic);
        helper.setText(R.id.re_rco_name, item.name);
        helper.setText(R.id.re_rco_des, item.specification);



        double price = 0, crossedPrice = 0;
        boolean priceValid = false;

        // If the price fails to parse, priceValid stays false and both values stay 0. If only the
        // crossed price fails, the price still shows and crossedPrice stays 0, so no
        // strike-through appears.
        try {
            price = Double.parseDouble(item.price);
            priceValid = true;
            crossedPrice = Double.parseDouble(item.crossed_price);
        } catch (Exception e) {
        }

        // When priceEnable is false, the fixed under-review text replaces the price whether or not
        // it parsed.
        if (item.priceEnable)
            helper.setText(R.id.re_rco_price, priceValid ? BankTools.showRmbMoney(price) : "");
        else
            helper.setText(R.id.re_rco_price, "审核中");

        // The crossed price is shown only above a price of at least one cent. For example, price
        // "9.90" with crossed "12.00" shows 12.00 struck through, while "0.00" or a crossed price
        // of 9.90 hides it.
        if (item.priceEnable && price > 0.009 && crossedPrice > price) {
            helper.setText(R.id.re_rco_price_0, BankTools.showRmbMoney(crossedPrice));
            TextView crossed = helper.getView(R.id.re_rco_price_0);
            crossed.getPaint().setFlags(crossed.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setGone(R.id.re_rco_price_0, true);
        } else {
            helper.setGone(R.id.re_rco_price_0, false);
        }
    }
}
