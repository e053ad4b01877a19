package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lornelio.xbase.qk.bean.ResponseData;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;

/**
 * A paged zone list on the zone's colour: transparent backgrounds, C7 header and footer text,
 * pull to refresh and load more. Subclasses send the request and hand its answer to showPage.
 */
public abstract class ZoneListView extends BaseLitsViewGroup {
    public ZoneListView(Context context) {
        super(context);
    }

    public ZoneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
     * A 200 answer with a page shows it (pageNumber of totalPage); any other answer shows an empty
     * list and the server message.
     */
    protected void showPage(ResponseData<? extends XPageList<?>> data) {
        hideLoading();
        if (data.getCode() == 200 && data.getData() != null) {
            simpleRequestData(data.getData().list, data.getData().pageNumber, data.getData().totalPage);
        } else {
            simpleRequestData(new ArrayList<>(), 0, 0);
            ToastUtils.show(data.getMessage());
        }
    }
}
