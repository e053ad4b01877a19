/*
 * Shows a paged, pull-to-refresh goods list filtered by a GoodsWords value, with the request built
 * by the overridable listApi. A subclass can therefore point the list at another endpoint and keep
 * the paging, colors and response handling. upData stores the filter and calls refreshLoading.
 * Until a filter exists, each call of httpRequestData does nothing but hide loading.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.NetApi;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneGoodsAdapter;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 专场商品列表
 */
public class ZoneMzGoodsListView extends BaseLitsViewGroup {
    public ZoneMzGoodsListView(Context context) {
        super(context);
    }

    public ZoneMzGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneMzGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneMzGoodsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int setLoading_bg() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new ZoneGoodsAdapter(new ArrayList<>());
    }



    @Override
    protected int setfooter_txt_color() {
        return getContext().getColor(R.color.C2);
    }

    @Override
    protected int setfooter_color() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected int setHeander_txt_color() {
        return getContext().getColor(R.color.C2);
    }

    @Override
    protected int setHeander_color() {
        return getContext().getColor(R.color.transparent);
    }

    /**
     * Filter passed to listApi for each page; null until upData runs.
     */
    private GoodsWords words;

    @Override
    protected boolean isRefresh() {
        return true;
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected boolean isErr() {
        return false;
    }

    @Override
    protected void httpRequestData(int page) {
        // Guards against a load that happens before any filter has been set, for example one the
        // base class starts before upData is called.
        if (null == words) {
            hideLoading();
            return;
        }

        // The request comes from listApi rather than a fixed builder, but every subclass gets the
        // same XPageList response handling below.
        listApi(page, words).submit(new RequestBack<ResponseData<XPageList<Goods>>>() {
            @Override
            public void onSuccess(ResponseData<XPageList<Goods>> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    // Hands over the items with pageNumber and totalPage so the base class can
                    // track paging.
                    simpleRequestData(data.getData().list, data.getData().pageNumber, data.getData().totalPage);
                } else {
                    // On a non-200 code, an empty page with 0 and 0 is handed over and the server
                    // message is shown.
                    simpleRequestData(new ArrayList<>(), 0, 0);
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoading();
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * The list request; ZoneTjGoodsListView (special-price zone) sends its own.
     */
    protected NetApi listApi(int page, GoodsWords words) {
        return CommonApi.buildGetMzGoodsList(page, words);
    }

    /**
     * 更新数据
     */
    public void upData(GoodsWords goodsWords) {
        // Stores the new filter before refreshing so the reload uses it.
        this.words = goodsWords;
        refreshLoading();
    }
}
