/*
 * Binds each BannerBpBean to one banner page whose layout holds a nested RecyclerView, then fills
 * that RecyclerView with the page's goods in a four-column grid. The inner adapter is built only
 * after the page has been laid out, because it sizes every cell from the RecyclerView's height.
 */
package com.alrovio.dcyj.main.page_home.home.view.baopin_list;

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

public class BpListBannerAdapter extends BannerAdapter<BannerBpBean, BpListBannerAdapter.BannerViewHolder> {

    public BpListBannerAdapter(List<BannerBpBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_home_banner_goods, parent, false));
    }

    @Override
    public void onBindView(final BannerViewHolder holder, final BannerBpBean data, int position, int size) {
        // The work is handed to setList, which creates a new inner adapter and layout manager on
        // every bind, replacing whatever a recycled holder showed before.
        setList(holder.itemView.getContext(), holder.banner_goods_re, data.list);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        RecyclerView banner_goods_re;

        public BannerViewHolder(View view) {
            super(view);
            this.banner_goods_re = view.findViewById(R.id.banner_goods_re);
        }
    }

    private void setList(final Context context, final RecyclerView banner_goods_re, final List<HomeXGoods> item) {

        // Posted so the RecyclerView has had a layout pass; read directly during binding,
        // getHeight could still be 0 and every cell would get zero height.
        banner_goods_re.post(new Runnable() {
            @Override
            public void run() {
                int height = banner_goods_re.getHeight();
                HomeBpAdapter homeButGoodsAdapter = new HomeBpAdapter(item, height);
                banner_goods_re.setAdapter(homeButGoodsAdapter);
                banner_goods_re.setLayoutManager(new GridLayoutManager(context, 4));
                banner_goods_re.setNestedScrollingEnabled(false);
            }
        });
    }

}
