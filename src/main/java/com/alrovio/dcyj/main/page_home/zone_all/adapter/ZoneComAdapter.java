/*
 * Binds one row per ComBean bundle offer. Each row shows the bundle name, note, quantity field,
 * three price lines and a countdown to the bundle's end time. It also shows an enabled or dimmed
 * minus and plus icon chosen from the quantity bounds, and a horizontal strip of the bundle's
 * goods. Taps on the minus, plus, quantity field and confirm views are registered as child clicks
 * and reach whatever child click listener the owner sets on this adapter. Tapping a goods cell in
 * the strip opens that goods' detail page.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.combination.ComBean;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneZhTimeView;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.TimeTools;

import java.util.List;

public class ZoneComAdapter extends BaseQuickAdapter<ComBean, BaseViewHolder> {

    public ZoneComAdapter(List<ComBean> list) {
        super(R.layout.re_zone_com_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComBean item) {
        helper.addOnClickListener(R.id.re_zcom_remove, R.id.re_zcom_add, R.id.re_zcom_edt, R.id.re_zcom_ok);
        helper.setText(R.id.re_zcom_title, item.name);
        helper.setText(R.id.re_zcom_msg, item.mark);

        // Concatenating with an empty string turns the int quantity into text; passing the bare
        // int would be read as a string resource id.
        helper.setText(R.id.re_zcom_edt, item.num + "");

        helper.setText(R.id.re_zcom_rcprice, BankTools.showRmbMoney(item.origin_price));//套装 原总价
        helper.setText(R.id.re_zcom_lsprice, BankTools.showMoney(item.diff_price));//差价（项目折扣后已折了多少钱）
        helper.setText(R.id.re_zcom_dsprice, BankTools.showRmbMoney(item.price));//支付建议

        ZoneZhTimeView view = helper.getView(R.id.re_zuhe_view);
        if (!TextUtils.isEmpty(item.end_time)) {
            long endTime = TimeTools.getStringToLong(item.end_time, "yyyy-MM-dd HH:mm:ss");
            // The countdown takes seconds left, e.g. an end 90 s ahead gives 90000 ms / 1000 = 90;
            // an end already past gives a negative number. With an empty end_time the view is not
            // set on this bind.
            view.setStartTime((endTime - TimeTools.getCurTimeLong()) / 1000);
        }

        // The minus icon is dimmed once num has reached minimum and the plus icon once num has
        // reached maximum; if minimum is not below maximum, both are dimmed together.
        if (item.num <= item.minimum) {//已经是最小数量
            helper.setImageResource(R.id.re_zcom_remove, R.drawable.icon_zone_com_remove_no);
        } else {
            helper.setImageResource(R.id.re_zcom_remove, R.drawable.icon_zone_com_remove);
        }

        //颜色
        if (item.num >= item.maximum) {//已经到最大值
            helper.setImageResource(R.id.re_zcom_add, R.drawable.icon_zone_com_add_no);
        } else {
            helper.setImageResource(R.id.re_zcom_add, R.drawable.icon_zone_com_add);
        }

        List<Goods> itemList = item.items;
        // A new child adapter and layout manager are built on every bind, so a recycled row always
        // shows the goods of the bundle now bound.
        ZoneComItemAdapter comItemAdapter = new ZoneComItemAdapter(itemList);
        RecyclerView recyclerView = helper.getView(R.id.re_zcom_re);
        recyclerView.setAdapter(comItemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        //行点击
        comItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the itemList captured for this bind, so the position indexes the same list
                // the child adapter shows.
                GoodsDetailActivity.start(mContext, itemList.get(position).getId());
            }
        });
    }

}
