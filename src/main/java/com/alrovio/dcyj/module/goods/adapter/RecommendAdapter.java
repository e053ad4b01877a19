/*
 * Shows recommendation ad pictures in a RecyclerView. setGoods takes a list of any element type,
 * keeps only the HomeItem entries and redraws the whole list. A tap passes the item's targetType
 * and url to SkipTools.skipNotif, which handles the navigation.
 */
package com.alrovio.dcyj.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.common.HomeItem;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.SkipTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐: the detail page's recommendation ads (detailRecommendFor); a tap follows the ad's target.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Holder> {
    private final Context context;
    private final List<HomeItem> items = new ArrayList<>();

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes a wildcard list so callers can pass raw parsed data. Other elements are dropped, so
     * positions count only HomeItems: for example, [HomeItem, String, HomeItem] gives 2 rows. A
     * null list clears the rows.
     */
    public void setGoods(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof HomeItem) items.add((HomeItem) o);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gdel_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final HomeItem item = items.get(position);
        ImgDown.load(holder.img, item.img);
        // The listener captures the item bound at this moment, so a recycled holder opens
        // whichever ad it currently shows.
        holder.itemView.setOnClickListener(v -> SkipTools.skipNotif(context, item.targetType, item.url));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(@NonNull View view) {
            super(view);
            img = view.findViewById(R.id.gdel_reco_img);
        }
    }
}
