/*
 * Binds each RecListBean to one row of the re_rec_list layout: it fills in the amount, type and
 * prize text and picks the row border from the item's isClick flag.
 */
package com.alrovio.dcyj.main.page_min.recharge.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_min.recharge.bean.RecListBean;
import com.alrovio.dcyj.tools.Tools;

import java.util.List;

public class RecListAdapter extends BaseQuickAdapter<RecListBean, BaseViewHolder> {
    public RecListAdapter(List<RecListBean> responLsit) {
        super(R.layout.re_rec_list, responLsit);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecListBean item) {

        // The amount goes through Tools.subZeroAndDot, and the empty-string prefix turns the
        // result into the String that setText takes.
        helper.setText(R.id.rec_myprice, "" + Tools.subZeroAndDot(item.recharge_amount));
        helper.setText(R.id.rec_mtype,item.type);
        helper.setText(R.id.rec_mmsg, item.prize);

        // Only the background depends on isClick. The text is the same whether or not the row is
        // selected.
        if(item.isClick){
            helper.setBackgroundRes(R.id.re_rec_lyout,R.drawable.bg_card_c1_line_5dp);
        }else {
            helper.setBackgroundRes(R.id.re_rec_lyout,R.drawable.bg_card_e6e6e6_line_5dp);
        }

    }
}
