/*
 * Shows each banner page as a nested grid of goods. onCreateHolder inflates view_home_banner_goods
 * and looks up its banner_goods_re list. onBindView then passes that page's BannerMsBean.list to
 * setList, which attaches a HomeMsAdapter in a 3-column grid. Tapping any item opens
 * SeckillActivity, whatever its position.
 */
package com.alrovio.dcyj.main.page_home.home.view.ms_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.module.seckill_list.SeckillActivity;

import java.util.List;

public class GoodsMsListBannerAdapter extends BannerAdapter<BannerMsBean, GoodsMsListBannerAdapter.BannerViewHolder> {

    public GoodsMsListBannerAdapter(List<BannerMsBean> mDataList) {
        super(mDataList);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_banner_goods, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerMsBean data, int position, int size) {
        final Context context = holder.itemView.getContext();
        setList(context, holder.banner_goods_re, data.list);
    }

    /**
     * 设置-秒杀商品
     */
    private void setList(Context context, RecyclerView recyclerView, List<HomeXGoods> list) {
        // A new adapter and layout manager are built on every bind, so a recycled page holder
        // never keeps the previous page's goods.
        HomeMsAdapter adapter = new HomeMsAdapter(list);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the inner grid stays out of the surrounding scroll; the
        // Banner does the paging between pages.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is ignored, so every item leads to the same seckill list screen.
                SeckillActivity.start(context);
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView banner_goods_re;

        public BannerViewHolder(View view) {
            super(view);
            this.banner_goods_re = (RecyclerView) view.findViewById(R.id.banner_goods_re);
        }
    }
}
