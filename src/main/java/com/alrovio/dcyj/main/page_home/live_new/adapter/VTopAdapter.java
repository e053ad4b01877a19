/*
 * Binds video list entries to re_video_top_view rows, filling in the cover as a banner image, the
 * anchor avatar, and the title, create_time and anchor name as text. It has no click wiring or
 * adapter state, so each row depends only on its own VideoListBean.
 */
package com.alrovio.dcyj.main.page_home.live_new.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * 视频的顶部
 */
public class VTopAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
    public VTopAdapter(List<VideoListBean> list) {
        super(R.layout.re_video_top_view,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        //背景图
        ImgDown.loadBanner(helper.getView(R.id.vdo_top_img),item.cover);
        //头图
        ImgDown.load(helper.getView(R.id.vdo_top_userimg),item.avatar);
        //标题
        helper.setText(R.id.vdo_top_title,item.title);
        //时间
        helper.setText(R.id.vdo_top_time,item.create_time);
        //名字
        helper.setText(R.id.vdo_top_name,item.anchor_name);


    }
}
