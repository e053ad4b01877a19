/*
 * Draws each tab label and highlights the one whose isChack flag is set.
 */
package com.alrovio.dcyj.main.page_home.home.view.but;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;

import java.util.List;

public class HomeButTitleAdapter extends BaseQuickAdapter<HomeButTitleInfo, BaseViewHolder> {
    public HomeButTitleAdapter(List<HomeButTitleInfo> data) {
        super(R.layout.item_view_home_bt_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeButTitleInfo item) {
        helper.setText(R.id.re_hbt_txt, item.name);
        // The selected tab uses C7 text on the c1 card background, and unselected tabs use C2 text
        // on the c7 card, so a redraw after the flags change moves the highlight.
        if (item.isChack) {
            helper.setTextColor(R.id.re_hbt_txt, getContext().getColor(R.color.C7));
            helper.setBackgroundRes(R.id.re_hbt_txt, R.drawable.bg_card_c1_3dp);
        } else {
            helper.setTextColor(R.id.re_hbt_txt, getContext().getColor(R.color.C2));
            helper.setBackgroundRes(R.id.re_hbt_txt, R.drawable.bg_card_c7_3dp);
        }
    }

}
