/*
 * Configures ChipSearchView for the zone page. It supplies the chip adapter, the layout, the three
 * view ids and the two event codes a listener uses to tell a chip tap from a sent keyword. It then
 * hides the chip row once the parent has set it up.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneSearchAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleItemBean;

import java.util.List;

/**
 * 专区筛选: a row of chips and a search box. Callback 100 carries the tapped chip
 * (ZTitleItemBean), 101 the typed keyword (String). The chip row starts hidden.
 */
public class ZoneSearchView extends ChipSearchView<ZTitleItemBean> {

    public ZoneSearchView(Context context) {
        super(context);
    }

    public ZoneSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter<ZTitleItemBean, ?> newAdapter(List<ZTitleItemBean> list) {
        return new ZoneSearchAdapter(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zone_search;
    }

    @Override
    protected int[] getViewIds() {
        // The ids are passed as one array, so each id's position is what ChipSearchView reads;
        // keep this order when the layout changes.
        return new int[]{R.id.view_zsear_re, R.id.view_zsear_edt, R.id.view_zsear_ok};
    }

    @Override
    protected int getChipCode() {
        return 100;
    }

    @Override
    protected int getKeywordCode() {
        return 101;
    }

    @Override
    public void iniView() {
        super.iniView();
        // Runs after super.iniView, so the parent's set-up cannot undo the hide; the row stays
        // hidden until something shows it again.
        getChipRow().setVisibility(GONE);
    }
}
