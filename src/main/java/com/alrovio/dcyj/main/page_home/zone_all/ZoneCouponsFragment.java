package com.alrovio.dcyj.main.page_home.zone_all;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneCouponGoodsListView;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneCouponView;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

/**
 * @描述： 用券专区 — the zone's coupons (ZoneCouponView: claim one or all) above the goods they apply to.
 */
public class ZoneCouponsFragment extends ZoneBaseFragment {
    private LinearLayout view_zone_lyout;
    private ZoneCouponView view_zone_coupon;
    private ZoneCouponGoodsListView view_zone_goods;
    private String color;

    public static ZoneCouponsFragment newInstance(String color) {
        Bundle bundle = new Bundle();
        bundle.putString("color", color);
        ZoneCouponsFragment fragment = new ZoneCouponsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        Bundle bundle = getArguments();
        if (bundle != null) color = bundle.getString("color");
    }

    @Override
    protected void initView() {
        super.initView();
        view_zone_lyout = findViewById(R.id.view_zone_lyout);
        view_zone_coupon = findViewById(R.id.view_zone_coupon);
        view_zone_goods = findViewById(R.id.view_zone_goods);
        if (!TextUtils.isEmpty(color)) setBackColor(Color.parseColor(color));
    }

    @Override
    public void setBackColor(int color) {
        if (view_zone_lyout != null) view_zone_lyout.setBackgroundColor(color);
    }

    @Override
    protected void initData() {
        super.initData();
        view_zone_coupon.getCoupenList();
        view_zone_goods.refreshLoading();
    }

    @Override
    protected void initListener() {
        super.initListener();
        view_zone_goods.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemGo.goods_start_go(getContext(), view_zone_goods.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_coupons;
    }
}
