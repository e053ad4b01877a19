/*
 * Lists combination offers page by page with an optional keyword. Each request sends the page and
 * the current keyword. A successful answer has every item's starting quantity set before the page
 * goes to showPage, and a failure only ends the loading state. upData stores a new keyword and
 * starts over through refreshLoading.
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
import com.alrovio.dcyj.main.page_home.combination.ComBean;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneComAdapter;

import java.util.ArrayList;

/**
 * 组合专区列表 (/cxzq/groupBuyList, 5 per page). Every combination starts at its minimum number of sets.
 */
public class ZoneComListView extends ZoneListView {
    public ZoneComListView(Context context) {
        super(context);
    }

    public ZoneComListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneComListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneComListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Never null: upData turns null into the empty string, so the request always gets a string.
     */
    private String keyWord = "";

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new ZoneComAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        CommonApi.buildCombinationList(page, keyWord).submit(new RequestBack<ResponseData<XPageList<ComBean>>>() {
            @Override
            public void onSuccess(ResponseData<XPageList<ComBean>> data) {
                if (data.getCode() == 200 && data.getData() != null && data.getData().list != null) {
                    for (ComBean bean : data.getData().list) {
                        // Starting count is at least 1: minimum 3 gives 3, and a minimum of 0 or
                        // below gives 1.
                        bean.num = Math.max(bean.minimum, 1);
                    }
                }
                // Called for every answer, non-200 ones included; showPage shows those as an empty
                // list with the server message.
                showPage(data);
            }

            @Override
            public void onFailed(ERR err) {
                // No message is shown here, unlike showPage's non-200 path.
                hideLoading();
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void upData(String word) {
        this.keyWord = word == null ? "" : word;
        refreshLoading();
    }
}
