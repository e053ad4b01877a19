/*
 * Shows the paged, refreshable list of full combinations, rendered by FullListAdapter. Unlike the
 * per-combination list, its request takes only the page number and needs no setup before loading.
 * Each page's items are FullListBean values, the same type FullDelListView.setIds takes to open
 * one combination.
 */
package com.alrovio.dcyj.main.page_home.full_list.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageData;
import com.alrovio.dcyj.main.page_home.full_list.adapter.FullListAdapter;
import com.alrovio.dcyj.main.page_home.full_list.bean.FullListBean;

import java.util.ArrayList;

public class FullListView extends BaseLitsViewGroup {

    public FullListView(@NonNull Context context) {
        super(context);
    }

    public FullListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new FullListAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        // A code of 200 passes the page data, current page and last page to simpleRequestData,
        // which handles paging. Any other code only shows the server message as a long toast.
        CommonApi.buildFullCombinationList(page).submit(new RequestBack<ResponseData<XPageData<FullListBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XPageData<FullListBean>> data) {
                hideLoading();
                if (data.getCode() == 200)
                    simpleRequestData(data.getData().data, data.getData().current_page, data.getData().last_page);
                else
                    CmToast.showLong(getContext(), data.getMessage());
            }

            @Override
            public void onFailed(ERR e) {
                // On failure the loading state is cleared with no message, and the shown items
                // stay unchanged.
                hideLoading();
            }
        });
    }


    @Override
    protected boolean isRefresh() {
        return true;
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }


}
