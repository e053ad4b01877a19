/*
 * Static helpers that write one Goods's state into the views they are given: titles with an
 * activity icon, purchase-limit text, an after-coupon price and an out-of-stock marker. Most
 * branch on the activity type: 1 and 2 get special text or icons, and any other value gets the
 * plain form. They hold no state. GoodsItemView calls show_ptxg and show_quanhou while binding a
 * row.
 */
package com.alrovio.dcyj.tools.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.Tools;

public class GoodsStateClass {
    /**
     * Same branching as show_title, but passes the smaller pair of size values, 22 and 12, to
     * Tools.setLeftIcon.
     */
    public static void show_cate_title(Goods item, TextView view) {
        switch (item.getAc_type()) {
            case 1:
                Tools.setLeftIcon(view, item.getName(), R.drawable.icon_goods_img_pt, 22, 12);
                break;
            case 2:
                Tools.setLeftIcon(view, item.getName(), R.drawable.icon_goods_img_ms, 22, 12);
                break;
            default:
                view.setText(item.getName());
                break;
        }
    }

    public static void show_title(Goods item, TextView view) {
        switch (item.getAc_type()) {
            case 1:
                Tools.setLeftIcon(view, item.getName(), R.drawable.icon_goods_img_pt, 28, 16);
                break;
            case 2:
                Tools.setLeftIcon(view, item.getName(), R.drawable.icon_goods_img_ms, 28, 16);
                break;
            default:
                view.setText(item.getName());
                break;
        }
    }

    public static void show_ptxg(Goods item, TextView ptxg, TextView syuView) {

        // Each branch sets both views to visible or gone, so a reused row never shows a previous
        // item's limits.
        switch (item.getAc_type()) {
            case 1:
                //有团的根据规则限购且按个数限，没团的，库存不足或无商品则不可下单
                String minim = "<font color='#FF3D3D'>" + item.getPt_minimum() + "</font> ";
                String maxim = "<font color='#FF3D3D'>" + item.getPt_maximum() + "</font>";
                String html = "<font color='#666666'>购买量：最小</font>" + minim + "<font color='#666666'>最大</font>" + maxim;
                syuView.setVisibility(View.GONE);
                ptxg.setVisibility(View.VISIBLE);
                ptxg.setText(Html.fromHtml(html));
                break;
            case 2:
                //秒杀
                String msgHtm = "<font color='#FF3D3D'>" + item.getMs_number() + "</font> ";
                String messHtml = "<font color='#666666'>固定抢购量：</font>" + msgHtm;
                // The remaining count is written, but the view is hidden just below, so it appears
                // only if that visibility changes.
                syuView.setText("剩余：" + item.getMs_quantity());
                ptxg.setVisibility(View.VISIBLE);
                syuView.setVisibility(View.GONE);
                ptxg.setText(Html.fromHtml(messHtml));
                break;

            default:
                syuView.setVisibility(View.GONE);
                ptxg.setVisibility(View.GONE);
                break;
        }
    }

    public static void show_quanhou(Goods item, TextView view) {
        // Hidden when pricing is disabled for the item or no after-discount price is given;
        // otherwise setViewZyy fills and shows the text.
        if (!item.isPriceEnable() || TextUtils.isEmpty(item.getAfter_discount_price())) {
            view.setVisibility(View.GONE);
            return;
        }
        setViewZyy(view, item.getAfter_discount_price());
        view.setVisibility(View.VISIBLE);
    }

    public static void show_error(Goods item, ImageView view) {
        if (item.getQuantity() <= 0.0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewZyy(TextView view, String str) {
        // Empty or null text hides the view; the text is set either way.
        view.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        view.setText(str);
    }

}
