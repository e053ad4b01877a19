/*
 * Renders one re_diy_search row per DiySearchItem, showing its name and a highlighted background
 * for the checked item.
 */
package com.alrovio.dcyj.main.page_home.diy_room.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.diy_room.bean.DiySearchItem;

import java.util.List;

public class DiySearchAdapter extends BaseQuickAdapter<DiySearchItem, BaseViewHolder> {


    public DiySearchAdapter(List<DiySearchItem> list) {
        super(R.layout.re_diy_search, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiySearchItem item) {
        // The visibility flag is whether the row sits at layout position 0, so re_top is set one
        // way for the first row and the other way for every later row.
        helper.setGone(R.id.re_top, helper.getLayoutPosition() == 0);

        helper.setText(R.id.re_diyt_txt, item.name);
        // Both branches set a background, so a recycled row never keeps a stale highlight from its
        // previous item.
        if(item.isCheck){
            helper.setBackgroundRes(R.id.re_diyt_txt, R.drawable.icon_radius_c1_100dp);
        }else {
            helper.setBackgroundRes(R.id.re_diyt_txt, R.drawable.icon_zone_search_100dp_no);
        }
    }
}
