/*
 * Shows the zone's coupons above a list of goods, tinted by the color argument through
 * ZoneColorFragment. initData starts both loads together: the coupons with getCoupenList and the
 * goods with refreshLoading. Taps on a goods card's child views go to GoodsItemGo.goods_start_go
 * with the adapter, view and position.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneCouponGoodsListView;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneCouponView;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

/**
 * @描述： 用券专区 — the zone's coupons (ZoneCouponView: claim one or all) above the goods they apply to.
 */
public class ZoneCouponsFragment extends ZoneColorFragment {
    private ZoneCouponView view_zone_coupon;
    private ZoneCouponGoodsListView view_zone_goods;

    public static ZoneCouponsFragment newInstance(String color) {
        ZoneCouponsFragment fragment = new ZoneCouponsFragment();
        fragment.setArguments(colorArgs(color));
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        view_zone_coupon = findViewById(R.id.view_zone_coupon);
        view_zone_goods = findViewById(R.id.view_zone_goods);
    }

    @Override
    protected void initData() {
        super.initData();
        // The two loads are independent, and neither waits for the other.
        view_zone_coupon.getCoupenList();
        view_zone_goods.refreshLoading();
    }

    @Override
    protected void initListener() {
        super.initListener();
        view_zone_goods.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the list view's own adapter, the same one this listener is attached to.
                GoodsItemGo.goods_start_go(getContext(), view_zone_goods.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_coupons;
    }
}
