/*
 * Draws a list of ExpListBean steps as a timeline, showing each step's text and its date and time.
 * The row's position picks the styling. Row 0 gets icon_logi_1 and color C1. All other rows get
 * icon_logi_2 and color C4. The last row also drops its connecting line.
 */
package com.alrovio.dcyj.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;

import java.util.List;

public class ExpDelListAdapter extends BaseQuickAdapter<ExpListBean, BaseViewHolder> {
    public ExpDelListAdapter(List<ExpListBean> data) {
        super(R.layout.re_exp_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ExpListBean item) {
        helper.setText(R.id.re_logi_title, item.explain);
        // date and time are joined with no separator, so any spacing must already be in the
        // strings.
        helper.setText(R.id.re_logi_time, item.date + item.time);
        // The first row is checked before the last row. In a one-item list, that single row
        // therefore takes this first-row style, with re_top and the line both visible.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.re_top, true);
            helper.setGone(R.id.re_logi_line, true);
            helper.setImageResource(R.id.re_logi_img, R.drawable.icon_logi_1);
            helper.setTextColor(R.id.re_logi_title, mContext.getColor(R.color.C1));
            helper.setTextColor(R.id.re_logi_time, mContext.getColor(R.color.C1));
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setGone(R.id.re_top, false);
            helper.setGone(R.id.re_logi_line, false);
            helper.setImageResource(R.id.re_logi_img, R.drawable.icon_logi_2);
            helper.setTextColor(R.id.re_logi_title, mContext.getColor(R.color.C4));
            helper.setTextColor(R.id.re_logi_time, mContext.getColor(R.color.C4));
        } else {
            // Middle rows hide re_top but keep re_logi_line, so the line runs on to the next step.
            helper.setGone(R.id.re_top, false);
            helper.setGone(R.id.re_logi_line, true);
            helper.setImageResource(R.id.re_logi_img, R.drawable.icon_logi_2);
            helper.setTextColor(R.id.re_logi_title, mContext.getColor(R.color.C4));
            helper.setTextColor(R.id.re_logi_time, mContext.getColor(R.color.C4));
        }

    }
}
