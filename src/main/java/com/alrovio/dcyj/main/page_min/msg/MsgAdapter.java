/*
 * Binds each MsgItem's title, content and create_time, as given, into the three text views of
 * re_msg_item.
 */
package com.alrovio.dcyj.main.page_min.msg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;

import java.util.List;

/**
 * Message rows: title, text and time.
 */
public class MsgAdapter extends BaseQuickAdapter<MsgItem, BaseViewHolder> {

    /**
     * The caller later fills and notifies the same list it passes in here.
     */
    public MsgAdapter(List<MsgItem> data) {
        super(R.layout.re_msg_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgItem item) {
        helper.setText(R.id.re_msg_title, item.title);
        helper.setText(R.id.re_msg_content, item.content);
        helper.setText(R.id.re_msg_time, item.create_time);
    }
}
