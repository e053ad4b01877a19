/*
 * Binds one search-filter chip per ZTitleItemBean. The chip shows its name and switches text
 * colour and background on the bean's isCheck flag. The re_top view is toggled by whether the row
 * is at layout position 0, so only the first chip's flag differs from the rest.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleItemBean;

import java.util.List;

public class ZoneSearchAdapter extends BaseQuickAdapter<ZTitleItemBean, BaseViewHolder> {

    public ZoneSearchAdapter(List<ZTitleItemBean> list) {
        super(R.layout.re_zone_search, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZTitleItemBean item) {
        // Passes true only for the first row, based on its current layout position.
        helper.setGone(R.id.re_top, helper.getLayoutPosition() == 0);
        helper.setText(R.id.re_zonc_txt, item.name);
        //颜色
        if (item.isCheck) {//选中
            // A selected chip gets the fixed colour #FF3F6B and the selected pill background. An
            // unselected chip gets the C7 colour resource and the plain pill.
            helper.setTextColor(R.id.re_zonc_txt, Color.parseColor("#FF3F6B"));
            helper.setBackgroundRes(R.id.re_zonc_txt, R.drawable.icon_zone_search_100dp);
        } else {
            helper.setTextColor(R.id.re_zonc_txt, getContext().getColor(R.color.C7));
            helper.setBackgroundRes(R.id.re_zonc_txt, R.drawable.icon_zone_search_100dp_no);
        }
    }

}
