/*
 * Fills each item_skillx_goods row from one HomeXGoods: image, price, crossed_price with a line
 * through it, name and specification. Both prices are formatted with BankTools.showRmbMoney.
 */
package com.alrovio.dcyj.main.page_home.home.view.msx_list;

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
 * 首页-秒杀适配器
 */
public class HomeXMsAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {

    public HomeXMsAdapter(List<HomeXGoods> data) {
        super(R.layout.item_skillx_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {
        ImgDown.load_home_goods300((ImageView) helper.getView(R.id.iv_img), item.pic);
        helper.setText(R.id.tv_price, BankTools.showRmbMoney(item.price));
        helper.setText(R.id.tv_price_0, BankTools.showRmbMoney(item.crossed_price));
        TextView crossed = helper.getView(R.id.tv_price_0);
        // OR-ing the flag into the current paint flags keeps the others set. Repeating it on a
        // recycled row changes nothing, so no clearing step is needed.
        crossed.getPaint().setFlags(crossed.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_model, item.specification);
    }


}
