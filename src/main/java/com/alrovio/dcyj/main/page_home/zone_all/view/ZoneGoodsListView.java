/*
 * Shows a paged, pull-to-refresh goods list for a zone, filtered by a GoodsWords value. This class
 * only supplies the colors, the adapter and the request for each page number passed to
 * httpRequestData. upData stores the filter and calls refreshLoading. Until a filter has been
 * stored, every request ends at once with the loading state hidden.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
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
public class ZoneGoodsListView extends BaseLitsViewGroup {
    public ZoneGoodsListView(Context context) {
        super(context);
    }

    public ZoneGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneGoodsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int setLoading_bg() {
        return getContext().getColor(R.color.transparent);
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

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new ZoneGoodsAdapter(new ArrayList<>());
    }


    /**
     * Current filter, null until upData is first called; each page request sends it unchanged.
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
        // With no filter there is nothing to request, so only the loading state is cleared.
        if (null == words) {
            hideLoading();
            return;
        }

        CommonApi.buildGetGoodsList(page, words).submit(new RequestBack<ResponseData<XPageList<Goods>>>() {
            @Override
            public void onSuccess(ResponseData<XPageList<Goods>> data) {
                // Loading is hidden first, and onFailed hides it too, so the indicator is cleared
                // after every response.
                hideLoading();
                if (data.getCode() == 200) {
                    // Passes the page's items with the server's current page number and total page
                    // count, which the base class can use to tell whether more pages follow.
                    simpleRequestData(data.getData().list, data.getData().pageNumber, data.getData().totalPage);
                } else {
                    // A non-200 code hands the base class an empty page with 0 and 0 as its page
                    // numbers and shows the server message.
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
     * 更新数据
     */
    public void upData(GoodsWords goodsWords) {
        // Replacing the filter and then refreshing reloads the list under the new filter.
        this.words = goodsWords;
        refreshLoading();
    }
}
