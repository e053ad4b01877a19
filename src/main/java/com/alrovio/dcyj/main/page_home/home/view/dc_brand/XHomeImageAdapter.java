/*
 * Feeds image strings to a banner carousel, inflating one image page per item and loading each
 * string into it through ImgDown.loadBanner.
 */
package com.alrovio.dcyj.main.page_home.home.view.dc_brand;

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
 * 轮播适配器
 */
public class XHomeImageAdapter extends BannerAdapter<String, XHomeImageAdapter.BannerViewHolder> {
    public XHomeImageAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's pager attaches the view itself.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_xhome_banner_img, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        ImgDown.loadBanner(holder.imageView, data);
    }

    /**
     * Holds the page's ImageView so binding doesn't look it up again for each item.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img);
        }
    }
}
