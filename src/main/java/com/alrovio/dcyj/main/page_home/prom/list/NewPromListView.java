/*
 * Paged promotion goods list built on BaseLitsViewGroup. setAdapter supplies an NPListAdapter, and
 * httpRequestData fetches the requested page number for the current pageType. setData stores
 * pageType and calls refreshLoading to reload. On success the list, page number and total page
 * count go to simpleRequestData; a non-200 code or a failed request shows the empty state instead.
 */
package com.alrovio.dcyj.main.page_home.prom.list;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.bean.PageList;

import java.util.ArrayList;

public class NewPromListView extends BaseLitsViewGroup {
    /**
     * Stays null until setData runs, so any request made earlier sends a null pageType.
     */
    private String pageType;


    public NewPromListView(Context context) {
        super(context);
    }

    public NewPromListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPromListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewPromListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected BaseQuickAdapter setAdapter() {
        return new NPListAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int pageNumber) {
        CommonApi.buildPromotionAreaApi1(pageNumber, pageType, 9).submit(new RequestBack<ResponseData<PageList<Goods>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageList<Goods>> data) {
                if (data.getCode() == 200) {
                    // The response's own pageNumber and totalPage are passed through with the
                    // list, not the pageNumber that was requested.
                    simpleRequestData(data.getData().list, data.getData().pageNumber, data.getData().totalPage);
                } else {
                    setIsEmpty(true);
                }
                // Runs on both branches, so the loading indicator stops whether or not the code is
                // 200.
                hideLoading();
            }

            @Override
            public void onFailed(ERR err) {
                hideLoading();
                setIsEmpty(true);
                // On failure the list shows the empty state and a toast with the error's message.
                CmToast.showLong(getContext(), err.msg);
            }
        });
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    public void setData(String pageType) {
        this.pageType = pageType;
        refreshLoading();
    }
}
