/*
 * Paged list of the user's wins, with both pull-to-refresh and load-more turned on. Each page
 * request submits the page number through CommonApi.buildMy. For response code 200 it passes the
 * page's items, with that page's current and last page numbers, to simpleRequestData, which fills
 * the adapter. Any other code, and any failure, leaves the list as it is.
 */
package com.alrovio.dcyj.main.page_min.win_list;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageData;
import com.alrovio.dcyj.main.page_home.wheel.bean.WheMy;

import java.util.ArrayList;

public class WinListView extends BaseLitsViewGroup {
    public WinListView(Context context) {
        super(context);
    }

    public WinListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WinListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected BaseQuickAdapter setAdapter() {
        return new WinListAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected boolean isRefresh() {
        return true;
    }

    @Override
    protected void httpRequestData(int page) {
        CommonApi.buildMy(page).submit(new RequestBack<ResponseData<XPageData<WheMy>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<XPageData<WheMy>> s) {
                // Only code 200 fills the list, and the response's own current_page and last_page
                // are passed on rather than the page number that was requested.
                if (s.getCode() == 200) {
                    simpleRequestData(s.getData().data, s.getData().current_page, s.getData().last_page);
                }
            }

            @Override
            public void onFailed(ERR t) {

            }
        });
    }
}
