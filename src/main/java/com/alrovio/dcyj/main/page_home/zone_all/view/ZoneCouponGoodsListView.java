/*
 * Loads the goods the coupons apply to, page by page, into a goods adapter that starts empty. The
 * answer goes to showPage unchanged, so paging, the empty case and the error message all follow
 * ZoneListView.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneGoodsAdapter;

import java.util.ArrayList;

/**
 * 用券商品列表: the goods the zone's coupons apply to (/cxzq/canUseCouponGoodsList, 20 per page).
 */
public class ZoneCouponGoodsListView extends ZoneListView {
    public ZoneCouponGoodsListView(Context context) {
        super(context);
    }

    public ZoneCouponGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneCouponGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneCouponGoodsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        // Starts with an empty list; rows arrive only through showPage.
        return new ZoneGoodsAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        // Only the page number is sent; unlike the combination list, there is no keyword.
        CommonApi.buildCouponGoodsList(page).submit(new RequestBack<ResponseData<XPageList<Goods>>>() {
            @Override
            public void onSuccess(ResponseData<XPageList<Goods>> data) {
                showPage(data);
            }

            @Override
            public void onFailed(ERR err) {
                // A failed request ends the loading state and does nothing else: no toast and no
                // empty list, so rows already shown stay.
                hideLoading();
            }

            @Override
            public void onStart() {
            }
        });
    }
}
