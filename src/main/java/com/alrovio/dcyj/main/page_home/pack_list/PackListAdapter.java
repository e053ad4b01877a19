package com.alrovio.dcyj.main.page_home.pack_list;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemBean;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemPackBean;
import com.alrovio.dcyj.tools.BankTools;

import java.util.List;

/**
 * A two-type adapter for the red-packet list. Type 1 rows hand the group bean to a PackListTopView
 * header. Type 2 rows show one packet's amount, remarks, validity text and group name, plus the
 * two state markers. PackListView sets these type numbers when it flattens the server data.
 */
public class PackListAdapter extends BaseMultiItemQuickAdapter<PItemBean, BaseViewHolder> {

    public PackListAdapter(List<PItemBean> data) {
        super(data);
        addItemType(1, R.layout.re_pack_top);
        addItemType(2, R.layout.re_pack_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PItemBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                PackListTopView view_pack_list = helper.getView(R.id.view_pack_list);
                view_pack_list.setData(item);
                break;
            case 2:
                // Type 2 rows must carry a PItemPackBean in xitem, as PackListView builds them;
                // any other object here throws ClassCastException.
                PItemPackBean xitem = (PItemPackBean) item.xitem;
                // money is formatted by BankTools.showRmbMoney rather than shown raw.
                helper.setText(R.id.rpk_price, BankTools.showRmbMoney(xitem.money));
                helper.setText(R.id.rpk_contxt, xitem.remarks);
                helper.setText(R.id.rpk_time, xitem.hongbao_tmsg);
                helper.setText(R.id.rpk_name, xitem.name);
                // The ylq marker shows only for hongbao_status 1, and the yqg marker is always
                // hidden for rows whose status is 1.
                if (xitem.hongbao_status == 1) {//已领取
                    helper.setGone(R.id.rpk_state_ylq, true);
                    helper.setGone(R.id.rpk_state_yqg, false);
                } else {
                    helper.setGone(R.id.rpk_state_ylq, false);
                    // For unclaimed packets, yqg shows only when can_receive is 0 and number is at
                    // most 0. For example, can_receive 0 with number 2, or can_receive 1 with
                    // number 0, keeps it hidden.
                    if (xitem.can_receive == 0 && xitem.number <= 0) {
                        helper.setGone(R.id.rpk_state_yqg, true);
                    } else {
                        helper.setGone(R.id.rpk_state_yqg, false);
                    }
                }
                break;
        }
    }
}
