/*
 * Binds one goods cell in the two-row horizontal grid of the two-item recommendation block,
 * filling picture, name, manufacturer, specification and price. Each cell's height is half of reh,
 * the container height that HomeRecoTwoListAdapter measures after layout, so two stacked cells
 * fill the container.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_two;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

public class HomeRecoTwoItemAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {

    /**
     * Container height in pixels, passed in by the list adapter after layout. Integer halving
     * drops any remainder: 400 gives 200 per cell, and 401 also gives 200.
     */
    private int reh;

    public HomeRecoTwoItemAdapter(@Nullable List<HomeXGoods> data, int reh) {
        super(R.layout.re_reco_two_item, data);
        this.reh = reh;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {

        // two rows share the measured container height
        LinearLayout lyout_goods = helper.getView(R.id.re_hdreco_lyout);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lyout_goods.getLayoutParams();
        // The height is set on every bind because recycled holders keep the layout params from
        // their last bind.
        lp.height = reh / 2;
        lyout_goods.setLayoutParams(lp);

        ImgDown.loadGoods(helper.getView(R.id.re_hdreco_img), item.pic);

        helper.setText(R.id.re_hdreco_name, item.name);
        helper.setText(R.id.re_hdreco_cj, item.manufacturer_name);
        helper.setText(R.id.re_hdreco_gg, item.specification);
        double price = 0, oprice = 0;
        boolean priceOk = false;
        // If price fails to parse, priceOk stays false and the price text below is left empty.
        try {
            price = Double.parseDouble(item.price);
            priceOk = true;
            oprice = Double.parseDouble(item.crossed_price);
        } catch (Exception e) {
        }
        // A price that failed to parse shows no price text.
        if (item.priceEnable) {
            helper.setText(R.id.re_hdreco_prcie, priceOk ? BankTools.showRmbMoney(price) : "");
        } else {
            helper.setText(R.id.re_hdreco_prcie, "审核中");
        }
        // The old-price view is hidden in every cell of this block.
        helper.setGone(R.id.re_hdreco_yprice, false);
    }

}
