/*
 * Binds video list entries to re_video_but_view rows. The cover is loaded through
 * ImgDown.loadBanner and the anchor avatar through ImgDown.load, while the title, anchor name and
 * create_time are set as text. A placeholder icon in vdo_center_noimg is picked from is_live each
 * time a row is bound.
 */
package com.alrovio.dcyj.main.page_home.live_new.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * 视频的底部
 */
public class VButAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
    public VButAdapter(List<VideoListBean> list) {
        super(R.layout.re_video_but_view,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        //设置默认图片
        if (item.is_live==2){
            // is_live equal to 2 selects icon_live_hf, and every other value selects icon_live_no,
            // so a recycled row always gets one of the two.
            ImgDown.load(helper.getView(R.id.vdo_center_noimg),R.drawable.icon_live_hf);
        }else {
            ImgDown.load(helper.getView(R.id.vdo_center_noimg),R.drawable.icon_live_no);
        }
        //视频封面
        ImgDown.loadBanner(helper.getView(R.id.vdo_but_img),item.cover);
        //头图
        ImgDown.load(helper.getView(R.id.vdo_but_userimg),item.avatar);
        //标题
        helper.setText(R.id.vdo_but_title,item.title);
        //名字
        helper.setText(R.id.vdo_but_name,item.anchor_name);
        //时间
        helper.setText(R.id.vdo_but_time,item.create_time);

    }
}
