/*
 * Renders the horizontal title strip of the promotion page. Each row shows a PromTitleBean name,
 * coloured C1 when isCheck is set and C2 otherwise, and gets a fixed pixel width taken from the
 * window width.
 */
package com.alrovio.dcyj.main.page_home.prom;

import android.app.Activity;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.bean.PromTitleBean;
import com.alrovio.dcyj.tools.DisplayUtil;

import java.util.List;

public class NPTitleAdapter extends BaseQuickAdapter<PromTitleBean, BaseViewHolder> {

    public NPTitleAdapter(List<PromTitleBean> data) {
        super(R.layout.re_prom_title, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, PromTitleBean item) {
        holder.setText(R.id.repr_title, item.name);
        if (item.isCheck) {
            holder.setTextColor(R.id.repr_title, mContext.getColor(R.color.C1));
        } else {
            holder.setTextColor(R.id.repr_title, mContext.getColor(R.color.C2));
        }

        // Up to four titles share the screen width; beyond that each takes a quarter
        int itemWidth = DisplayUtil.getWindowsWidth((Activity) mContext) / 4;
        // With 3 titles on a 1080-pixel window each gets 360; with 6 titles each gets 270, so the
        // strip has to scroll. This step runs once per bound row, so the list is never empty here.
        if (getData().size() <= 4) {
            itemWidth = DisplayUtil.getWindowsWidth((Activity) mContext) / getData().size();
        }
        // The width is written into the view's existing layout params and set back, so the view
        // lays out at the new width.
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.repr_title).getLayoutParams();
        layoutParams.width = itemWidth;
        holder.getView(R.id.repr_title).setLayoutParams(layoutParams);
    }
}
