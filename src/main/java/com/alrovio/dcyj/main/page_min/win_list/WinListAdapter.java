/*
 * Binds each win record to a row: the prize description is the title, followed by the win time and
 * the draw name, each placed after its own fixed label.
 */
package com.alrovio.dcyj.main.page_min.win_list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.wheel.bean.WheMy;

import java.util.List;

public class WinListAdapter extends BaseQuickAdapter<WheMy, BaseViewHolder> {

    public WinListAdapter(List<WheMy> data) {
        super(R.layout.re_win_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WheMy item) {
        helper.setText(R.id.win_title, item.jp_des);
        helper.setText(R.id.win_time, "中奖时间：" + item.get_time);
        helper.setText(R.id.wini_cjm, "抽奖名称：" + item.draw_name);
    }
}
