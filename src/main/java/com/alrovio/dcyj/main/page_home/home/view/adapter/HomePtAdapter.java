/*
 * Binds each HomeXGoods to a re_home_pt_item cell: image, name, price text, and the struck
 * original price when it is higher. Prices arrive as strings and are parsed here.
 */
package com.alrovio.dcyj.main.page_home.home.view.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * One goods cell of the team-buy floor: image, name, group price and the crossed original price.
 */
public class HomePtAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {

    public HomePtAdapter(List<HomeXGoods> data) {
        super(R.layout.re_home_pt_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {
        ImgDown.load_home_goods150((ImageView) helper.getView(R.id.re_hpt_img), item.pic);
        helper.setText(R.id.re_hpt_name, item.name);
        double price = 0;
        double oldPrice = 0;
        boolean priceOk = false;
        // priceOk is set right after price parses, so a bad crossed_price still shows the group
        // price with oldPrice left at 0; a bad price leaves both at 0.
        try {
            price = Double.parseDouble(item.price);
            priceOk = true;
            oldPrice = Double.parseDouble(item.crossed_price);
        } catch (Exception e) {
        }
        // Without priceEnable the cell shows the fixed review text; otherwise it shows the
        // formatted price, or blank when parsing failed.
        helper.setText(R.id.re_hpt_price, item.priceEnable ? (priceOk ? BankTools.showRmbMoney(price) : "") : "审核中");
        TextView old = helper.getView(R.id.re_hpt_price_0);
        // The struck price shows only above a nonzero price. For example "59" with "99" shows 99
        // crossed out, while "59" with "50" hides it.
        if (item.priceEnable && price > 0.009 && oldPrice > price) {
            old.setText(BankTools.showRmbMoney(oldPrice));
            // OR-ing the flag keeps the paint's other flags. A recycled cell keeps the strike, but
            // the else branch hides the view.
            old.getPaint().setFlags(old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setVisible(R.id.re_hpt_price_0, true);
        } else {
            helper.setVisible(R.id.re_hpt_price_0, false);
        }
    }
}
