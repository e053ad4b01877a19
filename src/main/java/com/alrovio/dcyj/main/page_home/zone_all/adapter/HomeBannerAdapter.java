/*
 * Supplies a banner carousel with one full-bleed image page per URL string in the list given to
 * the constructor. The banner library asks onCreateHolder for a page view inflated from
 * view_zoom_banner_img, then calls onBindView for each position to load that page's string into
 * the holder's image, without rounded corners.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 *
 * banner适配器
 *
 */
public class HomeBannerAdapter extends BannerAdapter<String, HomeBannerAdapter.BannerViewHolder> {

    public HomeBannerAdapter(List<String> mDatas) {
        super(mDatas);

    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView underneath the banner attaches
        // the item view itself; attaching here would add it to the parent twice.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_zoom_banner_img, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        //图片加载自己实现
        ImgDown.loadBannerNoRounded(holder.imageView, data);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            // Looks up the image view once per holder, so each later bind only loads a new image
            // into it.
            imageView = (ImageView) view.findViewById(R.id.iv_img);
        }
    }

}
