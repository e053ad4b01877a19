package com.alrovio.dcyj.main.page_home.new_person;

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

import java.util.ArrayList;
import java.util.List;

/**
 * A list group that fetches new-user goods from CommonApi.buildnewPerson and feeds them to a
 * PersListAdapter. httpRequestData never uses its page argument, so each refresh or load-more
 * sends the same request. A 200 reply passes the whole list to simpleRequestData. Any other code
 * shows the server message in a long toast, and a failure only stops the loading indicator.
 * Refresh and load-more are both switched on for the base group.
 */
public class PersListView extends BaseLitsViewGroup {

    public PersListView(Context context) {
        super(context);
    }

    public PersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PersListView(Context context, AttributeSet attrs, int defStyle, int bottomClearHeight) {
        super(context, attrs, defStyle, bottomClearHeight);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new PersListAdapter(new ArrayList<Goods>());
    }

    @Override
    protected void httpRequestData(int page) {
        CommonApi.buildnewPerson().submit(new RequestBack<ResponseData<List<Goods>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<Goods>> data) {
                // Loading is hidden before the code check, so the indicator stops in both
                // branches.
                hideLoading();
                if (data.getCode() == 200) {
                    simpleRequestData(data.getData(), 0, 0);
                } else {
                    // On a non-200 code the adapter's data is left as it was, so earlier rows stay
                    // visible.
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failed request shows no message; it only ends the loading state.
                hideLoading();
            }
        });
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected boolean isRefresh() {
        return true;
    }
}
