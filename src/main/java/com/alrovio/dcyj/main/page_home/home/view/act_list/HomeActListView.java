package com.alrovio.dcyj.main.page_home.home.view.act_list;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;

/**
 * 首页-活动列表 slot of the older home body. The home payload carries no activity list for it, so
 * it stays hidden.
 */
public class HomeActListView extends BaseXViewGroup {

    public HomeActListView(Context context) {
        super(context);
    }

    public HomeActListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeActListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeActListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_act_list;
    }

    @Override
    public void iniView() {
        super.iniView();
        setVisibility(GONE);
    }
}
