/*
 * Binds each full-gift combination row. The name is always shown, the remark only when it has
 * text, and a period line when either date is present.
 */
package com.alrovio.dcyj.main.page_home.full_list.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.full_list.bean.FullListBean;

import java.util.List;

/**
 * Rows of the full-gift combinations: name, rule and period.
 */
public class FullListAdapter extends BaseQuickAdapter<FullListBean, BaseViewHolder> {

    public FullListAdapter(List<FullListBean> data) {
        super(R.layout.item_full_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FullListBean item) {
        helper.setText(R.id.full_name, item.name);
        // setGone shows the view when the flag is true and removes it otherwise, so an empty
        // remark takes up no space.
        helper.setGone(R.id.full_remark, !TextUtils.isEmpty(item.remark));
        helper.setText(R.id.full_remark, item.remark);
        boolean hasTime = !TextUtils.isEmpty(item.start_time) || !TextUtils.isEmpty(item.end_time);
        helper.setGone(R.id.full_time, hasTime);
        // A missing side is left blank; for example a start of A with no end shows as "A 至 ".
        if (hasTime) helper.setText(R.id.full_time, (item.start_time == null ? "" : item.start_time) + " 至 " + (item.end_time == null ? "" : item.end_time));
    }
}
