/*
 * Supplies the goods banner pages. Type 1 loads its cover and shows a play button that passes the
 * page's url to any installed video player. Every other type loads its url as a picture. Each bind
 * also sets the counter layout's visibility from the page count, so the counter follows the data
 * with no separate call.
 */
package com.alrovio.dcyj.module.goods.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.common.GoodsMedia;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ToastUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Pages of the goods banner: pictures (type 2) and the video (type 1, its cover with a play
 * button; playing hands the video address to the device's player). The "n/m" counter layout is
 * shown only when there is more than one page.
 */
public class GdelBannerAdapter extends BannerAdapter<GoodsMedia, GdelBannerAdapter.MediaHolder> {
    private final Context context;
    /**
     * May be null; the counter is then left untouched.
     */
    private final LinearLayout counterLayout;

    public GdelBannerAdapter(Context context, LinearLayout counterLayout, List<GoodsMedia> datas) {
        super(datas);
        this.context = context;
        this.counterLayout = counterLayout;
    }

    @Override
    public MediaHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gdel_banner, parent, false));
    }

    @Override
    public void onBindView(MediaHolder holder, GoodsMedia data, int position, int size) {
        // Depends only on size, so running it on every bind is stable: with 1 page it is GONE, and
        // with 3 pages it is VISIBLE.
        if (counterLayout != null) counterLayout.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        // Any type other than 1 is drawn as a picture, not only type 2.
        if (data.getType() == 1) {
            ImgDown.load(holder.image, data.getCover());
            holder.play.setVisibility(View.VISIBLE);
            holder.play.setOnClickListener(v -> playVideo(data.getUrl()));
        } else {
            ImgDown.load(holder.image, data.getUrl());
            holder.play.setVisibility(View.GONE);
            // Holders are recycled, so clearing the listener stops a picture page from keeping the
            // address of the video it showed before.
            holder.play.setOnClickListener(null);
        }
    }

    private void playVideo(String url) {
        // An empty or null address does nothing, so no intent is sent without data.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // The stored context need not be an Activity, and starting an activity from a non-Activity
        // context requires the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以播放视频的应用");
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView play;

        MediaHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.gdel_banner_img);
            play = view.findViewById(R.id.gdel_banner_play);
        }
    }
}
