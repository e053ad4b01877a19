/*
 * Binds one Goods into a recycler row held by a BaseViewHolder, in two layouts: setGoodsItem for
 * views with regm_ ids and setNewGoodsItem for regmn_ ids. Both fill the name, image,
 * specification and expiry, and set the cart button through GoodsAddView. They pass the goods to
 * GoodsStatePriceClass for price text and to GoodsLeftView, and toggle gift, discount and
 * out-of-stock views from the label and stock. Every toggle sets both of its states, so a recycled
 * row never keeps the previous goods' visibility or color.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabsView;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsLeftView;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.TimeTools;
import com.alrovio.dcyj.tools.Tools;

public class GoodsItemClass {


    public static void setGoodsItem(Context context, BaseViewHolder helper, Goods goods) {
        // Registers the add button and the whole row as child clicks, so the adapter's item-child
        // click listener receives both and tells them apart by view id.
        helper.addOnClickListener(R.id.regm_add, R.id.regm_lyout);

        ImgDown.load(helper.getView(R.id.regm_img), goods.getImg());
        helper.setText(R.id.regm_name, goods.getName());
        helper.setText(R.id.regm_cj, goods.getManufacturerName());
        // An empty specification or expiry shows a placeholder after the prefix instead of a bare
        // label.
        helper.setText(R.id.regm_gg, "规格: " + (TextUtils.isEmpty(goods.getSpecification()) ? "暂无" : goods.getSpecification()));
        helper.setText(R.id.regm_xq, "效期: " + (TextUtils.isEmpty(goods.getExpirationDate()) ? "暂无" : goods.getExpirationDate()));

        Tools.isGoodsSoon(goods, ((ImageView) helper.getView(R.id.regm_xq_img)));

        GoodsAddView goodsAddView=helper.getView(R.id.regm_add);
        // The cart icon uses its normal form only for stock above 0, which matches the
        // out-of-stock overlay below that shows for stock of 0 or less.
        goodsAddView.setCartImg(goods.getQuantity()>0);
        goodsAddView.setCartNum(goods.getCartBasketNum());

        TextView regm_prcie=helper.getView(R.id.regm_prcie);
        TextView regm_yprice=helper.getView(R.id.regm_yprice);
        GoodsStatePriceClass.goods_show_price(goods,regm_prcie,regm_yprice);
        // Both branches set a color, so a recycled row goes back to C3 when the new goods is not
        // near expiry.
        if (TimeTools.isGoodsSoon(goods.getExpirationDate())) {
            helper.setTextColor(R.id.regm_xq, MyApp.getInstance().getColor(R.color.C8));
        } else {
            helper.setTextColor(R.id.regm_xq, MyApp.getInstance().getColor(R.color.C3));
        }

        GoodsLeftView regm_view_zk=helper.getView(R.id.regm_view_zk);
        regm_view_zk.setData(goods);
        // Discount text appears only when prices are enabled and the discounted price has text;
        // setGone with false collapses the view instead of leaving a blank gap.
        if (goods.isPriceEnable() && !TextUtils.isEmpty(goods.getAfter_discount_price())) {
            helper.setText(R.id.regm_cprice, goods.getAfter_discount_price());
            helper.setVisible(R.id.regm_cprice, true);
        } else {
            helper.setGone(R.id.regm_cprice, false);
        }
        // The labels "17" and "4" each pick one gift layout. A goods carrying both shows neither
        // layout here, only the GoodsItemButView strip, which appears whenever the label contains
        // "4".
        if (goods.getLabel().contains("17") && !goods.getLabel().contains("4")) {
            helper.setGone(R.id.regm_hg_lyout, true);
            helper.setText(R.id.regm_hg_price, BankTools.showRmbMoney(goods.getGiftPrice()));
            helper.setText(R.id.regm_hg_msg, goods.getGiftDesc());
        } else {
            helper.setGone(R.id.regm_hg_lyout, false);
        }
        if (goods.getLabel().contains("4") && !goods.getLabel().contains("17")) {
            helper.setGone(R.id.regm_mz_lyout, true);
            helper.setText(R.id.regm_mz_msg, goods.getGiftDesc());
        } else {
            helper.setGone(R.id.regm_mz_lyout, false);
        }
        if(goods.getQuantity() <= 0){
            helper.setGone(R.id.regm_img_error,true);
        }else{
            helper.setGone(R.id.regm_img_error,false);
        }
        // GoodsItemButView decides its own visibility from the same label and gift text.
        GoodsItemButView goods_but_view=helper.getView(R.id.goods_but_view);
        goods_but_view.setData(goods);
    }

    /**
     * Same binding as setGoodsItem on regmn_ ids, plus tabs and a special-price block; here the
     * manufacturer also falls back to the placeholder when empty.
     */
    public static void setNewGoodsItem(Context context, BaseViewHolder helper, Goods goods) {
        helper.addOnClickListener(R.id.regmn_add, R.id.regmn_lyout);

        ImgDown.load(helper.getView(R.id.regmn_img), goods.getImg());
        helper.setText(R.id.regmn_name, goods.getName());
        helper.setText(R.id.regmn_cj,TextUtils.isEmpty(goods.getManufacturerName()) ? "暂无":goods.getManufacturerName());
        helper.setText(R.id.regmn_gg, "规格: " + (TextUtils.isEmpty(goods.getSpecification()) ? "暂无" : goods.getSpecification()));
        helper.setText(R.id.regmn_xq, "效期: " + (TextUtils.isEmpty(goods.getExpirationDate()) ? "暂无" : goods.getExpirationDate()));

        Tools.isGoodsSoon(goods, ((ImageView) helper.getView(R.id.regmn_xq_img)));

        GoodsAddView goodsAddView=helper.getView(R.id.regmn_add);
        goodsAddView.setCartImg(goods.getQuantity()>0);
        goodsAddView.setCartNum(goods.getCartBasketNum());


        TextView regm_prcie=helper.getView(R.id.regmn_prcie);
        TextView regm_yprice=helper.getView(R.id.regmn_yprice);
        GoodsStatePriceClass.goods_show_price(goods,regm_prcie,regm_yprice);
        if (TimeTools.isGoodsSoon(goods.getExpirationDate())) {
            helper.setTextColor(R.id.regmn_xq, MyApp.getInstance().getColor(R.color.C8));
        } else {
            helper.setTextColor(R.id.regmn_xq, MyApp.getInstance().getColor(R.color.C3));
        }

        GoodsLeftView regm_view_zk=helper.getView(R.id.regmn_view_zk);
        regm_view_zk.setData(goods);

        GoodsTabsView goods_tabs=helper.getView(R.id.regmn_tabs);
        // GoodsTabsView gets the whole goods here, while the add popup passes only the label to
        // setTabs.
        goods_tabs.setGoods(goods);

        if (goods.isPriceEnable() && !TextUtils.isEmpty(goods.getAfter_discount_price())) {
            helper.setText(R.id.regmn_cprice, goods.getAfter_discount_price());
            helper.setVisible(R.id.regmn_cprice, true);
        } else {
            helper.setGone(R.id.regmn_cprice, false);
        }
        if (goods.getLabel().contains("17")&&!goods.getLabel().contains("4")) {
            helper.setGone(R.id.regmn_hg_lyout, true);
            helper.setText(R.id.regmn_hg_price, BankTools.showRmbMoney(goods.getGiftPrice()));
            helper.setText(R.id.regmn_hg_msg, goods.getGiftDesc());
        } else {
            helper.setGone(R.id.regmn_hg_lyout, false);
        }
        if (goods.getLabel().contains("4")&&!goods.getLabel().contains("17")) {
            helper.setGone(R.id.regmn_mz_lyout, true);
            helper.setText(R.id.regmn_mz_msg,  goods.getGiftDesc());
        } else {
            helper.setGone(R.id.regmn_mz_lyout, false);
        }

        // The special-price block and its price prefix show only when promotionPreTime has text
        // and promotionPrice is above 0; a price of 0 with a time set hides both.
        if (!TextUtils.isEmpty(goods.getPromotionPreTime()) && goods.getPromotionPrice() > 0) {
            helper.setGone(R.id.regmn_tj_lyout,true);
            helper.setText(R.id.regmn_tj_title,"特价");
            helper.setText(R.id.regmn_tj_msg, goods.getPromotionPreTime());
            helper.setGone(R.id.regmn_prcie_txt,true);
            helper.setText(R.id.regmn_prcie_txt, "活动价: ");
        }else{
            helper.setGone(R.id.regmn_tj_lyout,false);
            helper.setGone(R.id.regmn_prcie_txt,false);
        }
        if(goods.getQuantity() <= 0){
            helper.setGone(R.id.regmn_img_error,true);
        }else{
            helper.setGone(R.id.regmn_img_error,false);
        }
        GoodsItemButView goods_but_view=helper.getView(R.id.goods_but_view);
        goods_but_view.setData(goods);
    }
}
