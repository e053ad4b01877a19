/*
 * Shows a paged, pull-to-refresh group-buying list filtered by a numeric id and a keyword. upData
 * sets both filters and calls refreshLoading. Before a page reaches the adapter, each item's num
 * is set to its minimum. Paging is read from the current_page and last_page fields of an XPageData
 * response.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageData;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZonePtAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZPtListBean;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 拼团列表
 */
public class ZonePtListView extends BaseLitsViewGroup {
    public ZonePtListView(Context context) {
        super(context);
    }

    public ZonePtListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZonePtListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZonePtListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int setLoading_bg() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected int setfooter_txt_color() {
        return getContext().getColor(R.color.C7);
    }

    @Override
    protected int setfooter_color() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected int setHeander_txt_color() {
        return getContext().getColor(R.color.C7);
    }

    @Override
    protected int setHeander_color() {
        return getContext().getColor(R.color.transparent);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new ZonePtAdapter(new ArrayList<>());
    }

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

    /**
     * Filter fields for the request. A GET request can't carry a null value, so no keyword is
     * sent as "".
     */
    public int id;
    public String keyWord = "";

    @Override
    protected void httpRequestData(int page) {
        // There is no guard here: id defaults to 0 and keyWord to an empty string, so a request is
        // sent even before upData has been called.
        CommonApi.buildListGoodsNew(page, id, keyWord).submit(new RequestBack<ResponseData<XPageData<ZPtListBean>>>() {
            @Override
            public void onSuccess(ResponseData<XPageData<ZPtListBean>> data) {
                hideLoading();
                if (data.getCode() == 200) {
                    // 默认数量取起购数
                    for (int i = 0; i < data.getData().data.size(); i++) {
                        // Worked case: an item with minimum 3 gets num 3, whatever num the server
                        // sent.
                        data.getData().data.get(i).num = data.getData().data.get(i).minimum;
                    }
                    // current_page and last_page stand in the places of the page number and total
                    // page count that the base class takes.
                    simpleRequestData(data.getData().data, data.getData().current_page, data.getData().last_page);
                } else {
                    // A non-200 code gives the base class an empty page with 0 and 0 and shows the
                    // server message.
                    simpleRequestData(new ArrayList<>(), 0, 0);
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // Failure only hides loading; this code hands no new items to the list.
                hideLoading();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Builds a tap-to-retry empty view: the simple empty layout with a transparent background,
     * where a tap calls refreshLoading to ask for the list again.
     */
    private View getEmpView() {
        View empView = View.inflate(getContext(), R.layout.simple_empty_view, null);
        LinearLayout view = empView.findViewById(R.id.simple_empty_lyout);
        view.setBackgroundColor(getContext().getColor(R.color.transparent));
        empView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                refreshLoading();
            }
        });
        return empView;
    }

    /**
     * 更新数据
     */
    public void upData(int id, String word) {
        this.id = id;
        // A null keyword is stored as an empty string so the request never carries null.
        this.keyWord = word == null ? "" : word;
        refreshLoading();
    }
}
