/*
 * Binds one small goods cell for a bundle's horizontal strip. The cell shows the image, the name,
 * the fixed purchase count prefixed with "x", and the selling price. When the goods' price is not
 * enabled, the cell shows the under-review text in place of the price.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

public class ZoneComItemAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public ZoneComItemAdapter(List<Goods> list) {
        super(R.layout.re_zone_com_iitem, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        ImgDown.load((ImageView) helper.getView(R.id.re_zonm_item_img), item.getImg());
        helper.setText(R.id.re_zonm_item_name, item.getName());
        // The count is the fixed number bought per bundle, e.g. fixed_buy 3 shows "x3".
        helper.setText(R.id.re_zonm_item_num, "x" + item.getFixed_buy());
        if (item.isPriceEnable()) {
            helper.setText(R.id.re_zonm_item_price, BankTools.showRmbMoney(item.getSellingPrice()));
        } else {
            helper.setText(R.id.re_zonm_item_price, "审核中");
        }
    }

}
