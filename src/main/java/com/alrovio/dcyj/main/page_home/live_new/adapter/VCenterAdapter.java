/*
 * Binds video list entries to re_video_center_view rows: the cover is loaded as a banner image,
 * the anchor avatar is loaded, and the title, anchor name and preset_start_time are set as text.
 * Unlike the top and bottom adapters, it shows preset_start_time instead of create_time.
 */
package com.alrovio.dcyj.main.page_home.live_new.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * 视频中部
 */
public class VCenterAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    public VCenterAdapter(List<VideoListBean> list) {
        super(R.layout.re_video_center_view,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        //背景图
        ImgDown.loadBanner(helper.getView(R.id.vdo_center_img),item.cover);
        //头图
        ImgDown.load(helper.getView(R.id.vdo_center_userimg),item.avatar);
        //标题
        helper.setText(R.id.vdo_center_title,item.title);
        //时间
        helper.setText(R.id.vdo_center_time,item.preset_start_time);
        //名字
        helper.setText(R.id.vdo_center_name,item.anchor_name);
    }
}
