/*
 * Shows a paged, refreshable list of goods for one combination, loaded from the server by
 * combination id. setIds stores the id from a FullListBean and starts a refresh. httpRequestData
 * sends that id with the requested page. Until setIds is called, combinationId keeps Java's
 * default of 0.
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
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.full_list.adapter.FullDelAdapter;
import com.alrovio.dcyj.main.page_home.full_list.bean.FullListBean;

import java.util.ArrayList;

public class FullDelListView extends BaseLitsViewGroup {
    public FullDelListView(@NonNull Context context) {
        super(context);
    }

    public FullDelListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDelListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullDelListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new FullDelAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        // Requests one page for the stored combination. A response code of 200 hands the goods,
        // current page and last page to simpleRequestData. Any other code shows the server message
        // as a long toast instead.
        CommonApi.buildFullCombinationInfo(combinationId, page).submit(new RequestBack<ResponseData<XPageData<Goods>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XPageData<Goods>> data) {
                hideLoading();
                if (data.getCode() == 200)
                    simpleRequestData(data.getData().data, data.getData().current_page, data.getData().last_page);
                else
                    CmToast.showLong(getContext(), data.getMessage());
            }

            @Override
            public void onFailed(ERR e) {
                // A network failure only clears the loading state and shows no message, so the
                // list keeps whatever it already held.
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


    /**
     * Set only by setIds, so it must be assigned before a refresh is expected to load the right
     * combination.
     */
    private int combinationId;




    public void setIds(FullListBean bean) {
        combinationId = bean.id;

        // The id is stored first, so the refresh started here already requests the new
        // combination.
        refreshLoading();

    }
}
