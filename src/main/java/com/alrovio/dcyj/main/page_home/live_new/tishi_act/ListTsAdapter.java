/*
 * Binds each feedback record to one row of the feedback list, showing its type label, content and
 * submission time after fixed Chinese captions.
 */
package com.alrovio.dcyj.main.page_home.live_new.tishi_act;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;

import java.util.List;

public class ListTsAdapter extends BaseQuickAdapter<LiveTsBean, BaseViewHolder> {


    public ListTsAdapter(List<LiveTsBean> data) {
        super(R.layout.re_list_ts_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, LiveTsBean bean) {
        helper.setText(R.id.re_list_title, "反馈类型："+bean.type_string);
        helper.setText(R.id.re_list_msg, "反馈内容："+bean.remark);
        helper.setText(R.id.re_list_time, "提交时间："+bean.create_time);
    }

}
