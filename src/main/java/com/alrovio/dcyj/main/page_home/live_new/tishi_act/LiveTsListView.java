/*
 * A paged list view of the user's feedback entries. The base list group supplies the adapter slot,
 * the empty view and the page number. httpRequestData fetches one page of the complaint list and
 * hands the rows to the base class's paging logic. Failures and non-200 replies leave the list as
 * it was.
 */
package com.alrovio.dcyj.main.page_home.live_new.tishi_act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageData;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;

public class LiveTsListView extends BaseLitsViewGroup {

    public LiveTsListView(Context context) {
        super(context);
    }

    public LiveTsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveTsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected View setEmptyView() {
        // Shown when no feedback exists, using a layout made for this list.
        return getEmpView();
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        // Starts with no rows; every row arrives later through simpleRequestData.
        return new ListTsAdapter(new ArrayList<LiveTsBean>());
    }

    @Override
    protected void httpRequestData(final int page) {
        // The page number comes from the base class; the reply wraps the rows in a paged
        // XPageData.
        CommonApi.buildComplainList(page).submit(new RequestLiveBack<ResponseLiveData<XPageData<LiveTsBean>>>() {
            @Override
            public void onSuccess(ResponseLiveData<XPageData<LiveTsBean>> r) {
                hideLoading();
                if (r.getCode() == 200) {
                    // Passes the rows together with current_page and last_page so the base class
                    // can merge the page and tell how far paging has gone.
                    simpleRequestData(r.getContent().data, r.getContent().current_page, r.getContent().last_page);
                } else {
                    // A non-200 code only shows the server's message; no rows are added.
                    ToastUtils.show(r.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR e) {
                // Failure just hides the loading indicator; nothing is shown to the user.
                hideLoading();
            }
        });
    }


    private View getEmpView() {
        return View.inflate(getContext(), R.layout.layout_list_empty_ts, null);
    }


}
