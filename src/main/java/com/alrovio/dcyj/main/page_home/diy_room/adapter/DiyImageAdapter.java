/*
 * Banner adapter that turns each image URL string into one page showing that image. onCreateHolder
 * inflates view_diy_banner_img for each page, and BannerViewHolder keeps its iv_img view.
 * onBindView then fills that view by loading the URL through ImgDown.
 */
package com.alrovio.dcyj.main.page_home.diy_room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

public class DiyImageAdapter extends BannerAdapter<String, DiyImageAdapter.BannerViewHolder> {

    public DiyImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    //通过正常创建view的方式
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_diy_banner_img, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        ImgDown.load(holder.imageView, data);
    }


    /**
     * Keeps the image view found once at creation, so binding a page needs no new view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
