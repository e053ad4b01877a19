/*
 * Binds the header grid entries, where each MinTopBean supplies a drawable resource, a title and a
 * badge count. Each bean owns its own badge view: the badge is attached to the item's badge layout
 * on the first bind and only gets its number updated on later binds.
 */
package com.alrovio.dcyj.main.page_min.dc_min.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_min.min.bean.MinTopBean;

import java.util.List;

/**
 * 我的九宫格
 */
public class MinXTopAdapter extends BaseQuickAdapter<MinTopBean, BaseViewHolder> {

    public MinXTopAdapter(List<MinTopBean> data) {
        super(R.layout.re_minx_top_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MinTopBean bean) {
        //图片
        holder.setImageResource(R.id.re_min_top_img, bean.imgName);
        //标题
        holder.setText(R.id.re_min_top_text, bean.title);
        //角标
        LinearLayout jiaobiao = (LinearLayout) holder.getView(R.id.re_min_top_lyout);
        // A null target means this bean's badge has never been bound, so the offset and target are
        // set once per bean.
        if (bean.qBadgeView.getTargetView() == null) {
            bean.qBadgeView.setGravityOffset(0, 0, false);
            bean.qBadgeView.bindTarget(jiaobiao);
            bean.qBadgeView.setBadgeNumber(bean.number);
        } else {
            bean.qBadgeView.setBadgeNumber(bean.number);
        }
    }
}
