/*
 * Binds one group-buy product row per ZPtListBean. The row shows the picture, name, manufacturer,
 * spec and expiry date, the minimum and maximum quantities, the current quantity, the participant
 * count, the amount already bought and the remaining stock. Minus and plus icons are picked from
 * the quantity bounds. The price is always shown, and a struck-through original price appears only
 * when it is higher than the price. Taps on the confirm, minus, quantity field and plus views are
 * registered as child clicks for the owner to handle.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZPtListBean;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

public class ZonePtAdapter extends BaseQuickAdapter<ZPtListBean, BaseViewHolder> {

    public ZonePtAdapter(List<ZPtListBean> list) {
        super(R.layout.re_zone_pt_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZPtListBean item) {
        helper.addOnClickListener(R.id.re_zpt_ok, R.id.re_zpt_remove, R.id.re_zpt_edt, R.id.re_zpt_add);
        ImgDown.load((ImageView) helper.getView(R.id.re_zpt_img), item.picture);
        helper.setText(R.id.re_zpt_name, item.name);
        helper.setText(R.id.re_zpt_cj, "厂家: " + item.manufacturer_name);
        helper.setText(R.id.re_zpt_gg, "规格: " + item.specification);
        helper.setText(R.id.re_zpt_xq, "效期: " + item.expiration_date);

        // Ints are joined with an empty string so setText receives text and not a resource id.
        helper.setText(R.id.re_zpt_qg, item.minimum + "");
        helper.setText(R.id.re_zpt_xg, item.maximum + "");
        helper.setText(R.id.re_zpt_edt, item.num + "");

        helper.setText(R.id.re_zpt_msg, "已有" + item.people_number_actual + "人参团");
        helper.setText(R.id.re_zpt_yp, "已拼: " + item.buy_number_actual);
        helper.setText(R.id.re_zpt_kc, "仅剩: " + item.quantity_virtual);

        //颜色
        if (item.num <= item.minimum) {//已经是最小数量
            helper.setImageResource(R.id.re_zpt_remove, R.drawable.icon_detail_mius);
        } else {
            helper.setImageResource(R.id.re_zpt_remove, R.drawable.icon_detail_mius2);
        }

        //颜色
        if (item.num >= item.maximum) {//已经到最大值
            helper.setImageResource(R.id.re_zpt_add, R.drawable.icon_detail_add);
        } else {
            helper.setImageResource(R.id.re_zpt_add, R.drawable.icon_detail_add2);
        }
        double price = 0;
        double yPrice = 0;
        // Both strings are parsed in one try block. If price fails to parse, both values stay 0.
        // If only selling_price fails, price keeps its parsed value and yPrice stays 0, which
        // hides the original price.
        try {
            price = Double.parseDouble(item.price);
            yPrice = Double.parseDouble(item.selling_price);
        } catch (Exception e) {
        }
        helper.setText(R.id.re_zpt_price, BankTools.showRmbMoney(price));

        // Example: price "9.90" and selling_price "12.00" show 12.00 struck through. A price of 0,
        // or a selling price not above the price, hides the original price. The 0.009 bound treats
        // anything under one cent as no price.
        if (price > 0.009 && yPrice > price) {//原价
            helper.setText(R.id.re_zpt_yprice, BankTools.showRmbMoney(yPrice));
            //添加画线
            TextView textView = helper.getView(R.id.re_zpt_yprice);
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setGone(R.id.re_zpt_yprice, true);
        } else {
            helper.setGone(R.id.re_zpt_yprice, false);
        }

    }

}
