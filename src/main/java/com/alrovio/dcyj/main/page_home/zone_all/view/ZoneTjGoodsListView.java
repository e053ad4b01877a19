/*
 * Overrides only listApi, so the adapter, paging and answer handling all come from
 * ZoneMzGoodsListView.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lornelio.xbase.qk.impi.NetApi;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.common.GoodsWords;

/**
 * 特价专区商品列表: the gift-zone list (ZoneMzGoodsListView) with the special-price request
 * (/cxzq/tjList, spwName sent as SpecialType).
 */
public class ZoneTjGoodsListView extends ZoneMzGoodsListView {
    public ZoneTjGoodsListView(Context context) {
        super(context);
    }

    public ZoneTjGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneTjGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneTjGoodsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected NetApi listApi(int page, GoodsWords words) {
        // The page and filter words pass through untouched; only the endpoint differs from the
        // parent's.
        return CommonApi.buildGetTjGoodsList(page, words);
    }
}
