/*
 * Binds one cell of a three-column goods grid: the cell at layout position 0 shows only a banner
 * image, and every other cell shows a product picture, name, specification and price.
 * HomeRecoThreeListAdapter builds the list this adapter gets with an image-only bean at index 0,
 * so position and content line up. Price text is either the formatted price or a fixed
 * pending-review label. A struck-through old price appears only when it is above the current
 * price.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_three;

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

public class HomeRecoThreeItemAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {
    public HomeRecoThreeItemAdapter(@Nullable List<HomeXGoods> data) {
        super(R.layout.re_reco_three_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {

        // the first cell only shows the banner image of the group
        if (helper.getLayoutPosition() == 0) {
            // Banner cell: the banner image is shown and the goods layout is hidden. Goods cells
            // below do the reverse, so a recycled holder never shows both.
            helper.setGone(R.id.reco_three_img, true);
            helper.setGone(R.id.reco_three_item, false);
            ImgDown.load_null(helper.getView(R.id.reco_three_img), item.pic);
        } else {
            helper.setGone(R.id.reco_three_img, false);
            helper.setGone(R.id.reco_three_item, true);

            ImgDown.loadGoods(helper.getView(R.id.reco_three_pic), item.pic);
            helper.setText(R.id.reco_three_name, item.name);
            helper.setText(R.id.reco_three_des, item.specification);

            double price = 0, oprice = 0;
            boolean priceOk = false;
            // If crossed_price fails to parse, oprice stays 0 and the old price is hidden. If
            // price fails to parse, both prices stay 0 and no price text is shown.
            try {
                price = Double.parseDouble(item.price);
                priceOk = true;
                oprice = Double.parseDouble(item.crossed_price);
            } catch (Exception e) {
            }
            if (item.priceEnable) {
                // An unparsed price gives an empty string rather than a formatted zero.
                helper.setText(R.id.reco_three_price, priceOk ? BankTools.showRmbMoney(price) : "");
            } else {
                helper.setText(R.id.reco_three_price, "审核中");
            }
            // The old price needs a real current price above 0.009 and a higher crossed price. For
            // example, price 12.5 with crossed 15 shows a struck 15, while price 15 with crossed
            // 12.5, or a price that failed to parse, hides it.
            if (item.priceEnable && price > 0.009 && oprice > price) {
                helper.setText(R.id.reco_three_price_0, BankTools.showRmbMoney(oprice));
                TextView tv_price = helper.getView(R.id.reco_three_price_0);
                // OR-ing the strike-through flag into the existing flags keeps the paint's other
                // flags set.
                tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setGone(R.id.reco_three_price_0, true);
            } else {
                helper.setGone(R.id.reco_three_price_0, false);
            }
        }
    }
}
