/*
 * Binds live-room product entries (VideoPShopBean) to re_zb_shop_list rows. convert fills the
 * image and text fields and toggles two gift-offer layouts from is_gift_purchase. It also hands
 * the whole item to the row's GoodsItemLiveButView and formats the current and struck-through
 * original prices through BankTools. Finally it styles the buy button from cartBasketStatus. Taps
 * on re_zbs_ok are routed to the adapter's child-click listener.
 */
package com.alrovio.dcyj.main.page_home.live_new.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.main.page_home.live_new.view.but.GoodsItemLiveButView;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

public class ZbShopListAdapter extends BaseQuickAdapter<VideoPShopBean, BaseViewHolder> {
    public ZbShopListAdapter(List<VideoPShopBean>list) {
        super(R.layout.re_zb_shop_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPShopBean item) {
        helper.addOnClickListener(R.id.re_zbs_ok);
        //商品图片
        ImgDown.load(helper.getView(R.id.re_zbs_img),item.thumbnail);
        //商品名
        helper.setText(R.id.re_zbs_name,item.name);
        //公司
        helper.setText(R.id.re_zbs_gs,item.manufacturerName);
        //规格
        helper.setText(R.id.re_zbs_gg,"规格: "+item.specification);
        //效期
        helper.setText(R.id.re_zbs_xq,"效期: "+item.expirationDate);
        //序列号
        helper.setText(R.id.re_zbs_num,item.sequence);
        //赠品价格的布局
        if (item.is_gift_purchase==1){
            // is_gift_purchase 1 shows the gift-price layout and 2 shows the full-gift layout,
            // while any other value hides both. Each branch sets visibility explicitly because
            // rows are recycled.
            helper.setGone(R.id.re_zbs_hg_lyout,true);
            helper.setText(R.id.re_zbs_hg_price, BankTools.showRmbMoney(item.giftPrice));
        }else {
            helper.setGone(R.id.re_zbs_hg_lyout,false);
        }
        //满赠的布局
        if (item.is_gift_purchase==2){
            helper.setGone(R.id.re_zbs_mz_lyout,true);
            helper.setText(R.id.re_zbs_mz_msg,item.giftDesc);
        }else {
            helper.setGone(R.id.re_zbs_mz_lyout,false);
        }
        //处理悬浮按钮
        GoodsItemLiveButView butView = helper.getView(R.id.re_zbs_but_view);
        butView.setData(item);

        //获取价格
        double price = Double.parseDouble(item.price);
        double price2 = Double.parseDouble(item.selling_price);
        TextView price_t = helper.getView(R.id.re_zbs_price);
        TextView price2_t = helper.getView(R.id.re_zbs_yprice);
        // When is_show_price is not 1, the current price reads 等待揭晓, yet the comparison below
        // still uses the parsed value.
        price_t.setText(item.is_show_price==1?BankTools.showRmbMoney(price):"等待揭晓");

        // The original price is shown struck through only when the price is above 0.009 and below
        // selling_price. For example, price 8.5 with selling_price 10 shows 10 struck through,
        // while price 0 or selling_price 8.5 hides it.
        if (price>0.009 &&price2>price){
            price2_t.setText(BankTools.showRmbMoney(price2));
            price2_t.getPaint().setFlags(price2_t.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
            price2_t.setVisibility(View.VISIBLE);
        }else {
            price2_t.setVisibility(View.GONE);
        }
        //库存
        String num;
        try {
            // Stock of 800 or more displays 充足, a lower number shows as given, and text that does
            // not parse as an integer, null included, shows 0. For example, '1200' gives 充足 and
            // '35' gives 35.
            num=Integer.parseInt(item.quantity)>=800?"充足":item.quantity;
        }catch (Exception e){
            num="0";
        }
        helper.setText(R.id.re_zbs_kc,"库存: "+num+"(限购"+item.maximum+")");
        //设置抢购按钮
        switch (item.cartBasketStatus){
            case 0:
                // Status 0 keeps the 立即抢购 label in both branches, and only the icon and background
                // change with whether the price is revealed.
                if (item.is_show_price==1){
                    ImgDown.load(helper.getView(R.id.re_zbs_cimg),R.drawable.icon_zb_shop_list1);
                    helper.setBackgroundRes(R.id.re_zbs_cbg,R.drawable.icon_radius_c8_right_2dp);
                    helper.setText(R.id.re_zbs_ctxt,"立即抢购");
                }else {
                    ImgDown.load(helper.getView(R.id.re_zbs_cimg),R.drawable.icon_zb_shop_list2);
                    helper.setBackgroundRes(R.id.re_zbs_cbg,R.drawable.icon_radius_c5_right_2dp);
                    helper.setText(R.id.re_zbs_ctxt,"立即抢购");
                }
                break;
            // Status 1 and status 2 share the dimmed icon and background and differ only in the
            // label.
            case 1:
                ImgDown.load(helper.getView(R.id.re_zbs_cimg),R.drawable.icon_zb_shop_list2);
                helper.setBackgroundRes(R.id.re_zbs_cbg,R.drawable.icon_radius_c5_right_2dp);
                helper.setText(R.id.re_zbs_ctxt,"已抢购");
                break;
            // default falls through into case 2, so any unknown status renders as sold out (已抢光).
            default:
            case 2:
                ImgDown.load(helper.getView(R.id.re_zbs_cimg),R.drawable.icon_zb_shop_list2);
                helper.setBackgroundRes(R.id.re_zbs_cbg,R.drawable.icon_radius_c5_right_2dp);
                helper.setText(R.id.re_zbs_ctxt,"已抢光");
                break;
        }

    }
}
