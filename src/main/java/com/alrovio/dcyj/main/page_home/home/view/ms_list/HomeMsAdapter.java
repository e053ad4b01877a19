/*
 * Fills each item_skill_goods row from one HomeXGoods: it loads pic through ImgDown, formats price
 * with BankTools.showRmbMoney, and shows name and specification as text.
 */
package com.alrovio.dcyj.main.page_home.home.view.ms_list;

import android.widget.ImageView;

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
public class HomeMsAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {

    public HomeMsAdapter(List<HomeXGoods> data) {
        super(R.layout.item_skill_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {
        // The view is cast to ImageView, so iv_img in the layout must be an ImageView or binding
        // throws ClassCastException.
        ImgDown.load_home_goods300((ImageView) helper.getView(R.id.iv_img), item.pic);
        helper.setText(R.id.tv_price, BankTools.showRmbMoney(item.price));
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_model, item.specification);
    }

}
