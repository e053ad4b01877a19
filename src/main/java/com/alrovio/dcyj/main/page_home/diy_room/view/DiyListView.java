/*
 * Paged goods list of one district, built on BaseLitsViewGroup with refresh and load-more on and
 * the error option off. Nothing is requested until upData stores the host activity and the filter
 * and starts a refresh. Every page then goes through httpRequestData with that filter. For page 1
 * or below, the response body is also passed to the activity to fill its header, and the list is
 * made visible. The rows are then handed to simpleRequestData with the page number and the total
 * page count.
 */
package com.alrovio.dcyj.main.page_home.diy_room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.diy_room.DiyListActivity;
import com.alrovio.dcyj.main.page_home.diy_room.adapter.DiyListAdapter;
import com.alrovio.dcyj.main.page_home.diy_room.bean.PostDiy;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 专区商品列表 (/promotion/specialDistrictList, 30 per page). The first page also carries the
 * district's banner, colour, background and name, handed to the activity's setTopView.
 */
public class DiyListView extends BaseLitsViewGroup {
    public DiyListView(Context context) {
        super(context);
    }

    public DiyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiyListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Host activity, needed so the first page can fill its top view; null until upData runs.
     */
    private DiyListActivity act;
    /**
     * Filter read on every page request. The same object is reused for later pages, so any change
     * to it shows up in the next load.
     */
    private PostDiy postDiy;

    /**
     * The loading, header and footer backgrounds all return transparent, so whatever lies behind
     * this view shows through. Only the header and footer texts get colour C2.
     */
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
        return new DiyListAdapter(new ArrayList<>());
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

    @Override
    protected void httpRequestData(final int page) {
        // Nothing to ask before upData has given the district.
        if (postDiy == null) return;
        // The filter holds the district id and the keyword string. page is passed unchanged.
        CommonApi.buildDiyGoodsList(page, postDiy).submit(new RequestBack<ResponseData<XPageList<Goods>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XPageList<Goods>> data) {
                hideLoading();
                if (data.getCode() == 200 && data.getData() != null) {
                    // page <= 1 covers both the first load and a refresh. Later pages leave the
                    // activity's header untouched, and a missing act only skips the header.
                    if (page <= 1 && act != null) {
                        act.setTopView(data.getData());
                        act.setVisList(View.VISIBLE);
                    }
                    // pageNumber and totalPage let the base class decide whether more pages
                    // follow.
                    simpleRequestData(data.getData().list, data.getData().pageNumber, data.getData().totalPage);
                } else {
                    // A non-200 code or an empty body is passed on as an empty page, 0 of 0, so
                    // the list still gets a result before the message is shown.
                    simpleRequestData(new ArrayList<>(), 0, 0);
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // On failure only the loading indicator is hidden; simpleRequestData is not
                // called.
                hideLoading();
            }
        });
    }

    /**
     * Must be called before any goods appear. It stores both arguments, then refreshes, which
     * leads back into httpRequestData.
     */
    public void upData(DiyListActivity act, PostDiy postDiy) {
        this.act = act;
        this.postDiy = postDiy;
        refreshLoading();
    }
}
