/*
 * List view built on BaseLitsMultipleView that supplies a CoushopListAdapter starting empty,
 * answers true to isRefresh and fetches each page through getHongbaoList. On success it hides the
 * loading state and, for a code other than 200, shows the server message as a long toast; on
 * failure it only hides the loading state.
 */
package com.alrovio.dcyj.module.coupon.coupon_shop;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsMultipleView;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemBean;

import java.util.ArrayList;
import java.util.List;

public class CoushopListView extends BaseLitsMultipleView {

    /**
     * All four constructors pass their arguments straight to the base view and add nothing of
     * their own.
     */
    public CoushopListView(Context context) {
        super(context);
    }

    public CoushopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoushopListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CoushopListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        // The adapter starts with a new, empty ArrayList.
        return new CoushopListAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isRefresh() {
        return true;
    }

    @Override
    protected void httpRequestData(int page) {
        // The page number from the base class is passed unchanged to the request.
        CommonApi.getHongbaoList(page)
                .submit(new RequestBack<ResponseData<List<PItemBean>>>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<List<PItemBean>> model) {
                        // onStart is empty, so hideLoading in both onSuccess and onFailed is what
                        // ends the loading state for every request.
                        hideLoading();
                        if (model.getCode() != 200) {
                            CmToast.showLong(getContext(), model.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR t) {
                        hideLoading();
                    }
                });
    }
}
