/*
 * Binds one zone title tab per ZTitleBean. The tab shows the name and switches its background on
 * isCheck. As in the search chips, re_top is toggled by whether the row sits at layout position 0.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleBean;

import java.util.List;

public class ZoneTitleAdapter extends BaseQuickAdapter<ZTitleBean, BaseViewHolder> {

    public ZoneTitleAdapter(List<ZTitleBean> list) {
        super(R.layout.re_zone_title, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZTitleBean item) {
        // Only the row at layout position 0 passes true; positions are read at bind time, so the
        // row that holds the first slot after a data change is the one that gets it.
        helper.setGone(R.id.re_top, helper.getLayoutPosition() == 0);
        helper.setText(R.id.re_zont_txt, item.name);
        //颜色
        if (item.isCheck) {//选中
            helper.setTextColor(R.id.re_zont_txt, getContext().getColor(R.color.C7));
            helper.setBackgroundRes(R.id.re_zont_txt, R.drawable.icon_zone_title);
        } else {
            helper.setTextColor(R.id.re_zont_txt, getContext().getColor(R.color.C7));
            helper.setBackgroundRes(R.id.re_zont_txt, R.drawable.icon_zone_title_no);
        }
    }

}
