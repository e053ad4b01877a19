/*
 * Turns each BannerZxBean into one banner page holding a four-column RecyclerView of its goods,
 * drawn by HomeZxAdapter.
 */
package com.alrovio.dcyj.main.page_home.home.view.zx_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;

import java.util.List;

public class ZxListBannerAdapter extends BannerAdapter<BannerZxBean, ZxListBannerAdapter.BannerViewHolder> {
    public ZxListBannerAdapter(List<BannerZxBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_banner_goods, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerZxBean data, int position, int size) {
        // Runs on every bind and replaces the grid's adapter with one built from this page's
        // goods.
        setList(holder.itemView.getContext(), holder.banner_goods_re, data.list);
    }

    private void setList(Context context, RecyclerView banner_goods_re, List<HomeXGoods> item) {
        // Posting delays the work until after layout; read right away, getHeight can still be 0
        // and the cells would collapse to zero height.
        banner_goods_re.post(new Runnable() {
            @Override
            public void run() {
                // Each cell takes the grid's full height, so the four columns form one row that
                // fills the page.
                int reh = banner_goods_re.getHeight();
                HomeZxAdapter bannerGoodsAdapter = new HomeZxAdapter(item,reh);
                banner_goods_re.setAdapter(bannerGoodsAdapter);
                banner_goods_re.setLayoutManager(new GridLayoutManager(context, 4));
                // Nested scrolling is turned off so the grid does not scroll inside the banner
                // page.
                banner_goods_re.setNestedScrollingEnabled(false);
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView banner_goods_re ;
        public BannerViewHolder(View itemView) {
            super(itemView);
            banner_goods_re = itemView.findViewById(R.id.banner_goods_re);
        }
    }
}
