/*
 * Binds each Goods into a card of the staggered recommended list. Title, price, the expiry-soon
 * icon and the tag row are delegated to shared helpers, and the other fields are set directly.
 * Clicks on the card and the add button are registered for the fragment's listener. The promotion
 * layouts use the same label tests as HomeButNewAdapter.
 */
package com.alrovio.dcyj.main.page_home.home.flgmt;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabs2View;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.tools.item.GoodsAddView;
import com.alrovio.dcyj.tools.item.GoodsStateClass;
import com.alrovio.dcyj.tools.item.GoodsStatePriceClass;

import java.util.List;

public class XHomeButGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public XHomeButGoodsAdapter(List<Goods> data) {
        super(R.layout.item_view_home_bt_goods_rx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {

        ImgDown.load((ImageView) helper.getView(R.id.home_but_img), item.getImg());
        // GoodsStateClass sets the title from the whole item rather than a plain setText of the
        // name.
        GoodsStateClass.show_title(item, (TextView) helper.getView(R.id.home_but_name));
        helper.setText(R.id.home_but_gg, "规格: " + item.getSpecification());
        helper.setText(R.id.home_but_xq, "有效期至: " + item.getExpirationDate());
        helper.setText(R.id.home_but_cj, item.getManufacturerName());

        helper.addOnClickListener(R.id.home_but_lyout, R.id.home_but_add);

        GoodsAddView home_but_add = helper.getView(R.id.home_but_add);
        home_but_add.setCartImg(item.getQuantity() > 0);//判断是否添加至购物车
        // The basket count is pushed as well as the in-cart icon, so the add view carries both.
        home_but_add.setCartNum(item.getCartBasketNum());

        // Both price views go to GoodsStatePriceClass with the item; this adapter sets no price
        // text itself.
        GoodsStatePriceClass.goods_show_price(item, (TextView) helper.getView(R.id.home_but_price),
                (TextView) helper.getView(R.id.home_but_price_0));

        Tools.isGoodsSoon(item, (ImageView) helper.getView(R.id.home_but_xq_img));

        GoodsTabs2View home_but_tabs2 = helper.getView(R.id.home_but_tabs2);
        home_but_tabs2.setGoods(item);

        // These are substring checks. "17" without "4" shows hg with the gift price and
        // description, and "4" without "17" shows mz. setGone(true) shows a view and false hides
        // it, so a label with both or neither shows neither.
        if (item.getLabel().contains("17") && !item.getLabel().contains("4")) {
            helper.setGone(R.id.home_hg_lyout, true);
            helper.setText(R.id.home_hg_price, BankTools.showRmbMoney(item.getGiftPrice()));
            helper.setText(R.id.home_hg_msg, item.getGiftDesc());
        } else {
            helper.setGone(R.id.home_hg_lyout, false);
        }
        if (item.getLabel().contains("4") && !item.getLabel().contains("17")) {
            helper.setGone(R.id.home_mz_lyout, true);
            helper.setText(R.id.home_mz_msg, item.getGiftDesc());
        } else {
            helper.setGone(R.id.home_mz_lyout, false);
        }
    }
}
