/*
 * Sets up the shared ChipSearchView for district chips. It supplies the layout, the ids of the
 * chip list, keyword field and confirm button, a DiySearchAdapter over the chip list, and the two
 * codes the base class reports its callbacks with.
 */
package com.alrovio.dcyj.main.page_home.diy_room.view;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.diy_room.adapter.DiySearchAdapter;
import com.alrovio.dcyj.main.page_home.diy_room.bean.DiySearchItem;
import com.alrovio.dcyj.main.page_home.zone_all.view.ChipSearchView;

import java.util.List;

/**
 * 专区选择栏: sub-district chips and a keyword box. Callback 100 carries the keyword (String),
 * 101 the tapped chip (DiySearchItem). The chip row hides when the district has no sub-districts;
 * the keyword box stays.
 */
public class DiySearchView extends ChipSearchView<DiySearchItem> {

    public DiySearchView(Context context) {
        super(context);
    }

    public DiySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiySearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter<DiySearchItem, ?> newAdapter(List<DiySearchItem> list) {
        // The list given by the base class is handed to the adapter as it is.
        return new DiySearchAdapter(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_diy_search;
    }

    @Override
    protected int[] getViewIds() {
        // The ids are given in this order: chip list, keyword field, confirm button.
        return new int[]{R.id.diy_sear_re, R.id.diy_sear_edt, R.id.diy_sear_ok};
    }

    @Override
    protected int getChipCode() {
        // Listeners get 101 with the tapped chip and 100 with the keyword string. A host that
        // switches on these numbers depends on both values staying as they are.
        return 101;
    }

    @Override
    protected int getKeywordCode() {
        return 100;
    }
}
