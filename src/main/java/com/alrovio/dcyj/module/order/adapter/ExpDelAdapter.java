/*
 * Shows one row per ExpBean, holding its order number and a copy control. The row's visibility
 * depends on the row's position and on how many entries the list holds.
 */
package com.alrovio.dcyj.module.order.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.Tools;

import java.util.List;

public class ExpDelAdapter extends BaseQuickAdapter<ExpBean, BaseViewHolder> {
    public ExpDelAdapter(List<ExpBean> data) {
        super(R.layout.re_exp_title_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpBean item) {
        helper.setText(R.id.exp_number, item.ErpOrder);
        // With exactly one entry in the adapter's list, exp_jian is set to GONE. With two or more
        // entries it is visible on every row.
        if (mData.size() == 1) {
            helper.setGone(R.id.exp_jian, false);
        } else {
            helper.setGone(R.id.exp_jian, true);
        }
        // re_top is visible only on the row at adapter position 0 and is GONE on every later row.
        helper.setGone(R.id.re_top, helper.getAdapterPosition() == 0);
        // The click copies this row's ErpOrder through Tools.copy and then shows a long toast.
        // NoDoubleClickListener calls onNoDoubleClick rather than onClick.
        helper.getView(R.id.exp_fz).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Tools.copy(mContext, item.ErpOrder);
                CmToast.showLong(mContext, "复制成功");

            }
        });
    }
}
