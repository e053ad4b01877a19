/*
 * Holds the entries in the list the HomeShortcutAdapter was built on, and keeps the
 * GridLayoutManager as a field so setData can change its column count later. setData copies the
 * entries in, applies the column count when it is positive, refreshes the adapter, and shows the
 * view only when some entry is present. Taps look up the entry at the clicked position and pass it
 * to SkipTools.newSkipAdv.
 */
package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.home.view.adapter.HomeShortcutAdapter;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.SkipTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-快捷入口: a grid of icon + name entries, the given number of columns wide; a tap opens the
 * entry's link. Hidden without entries.
 */
public class HomeShortcutView extends BaseXViewGroup {

    private RecyclerView home_short_re;
    private List<HomeBanner> itemList;
    private HomeShortcutAdapter adapter;
    /**
     * Kept so setData can change the span count after iniView creates the grid with 5 columns.
     */
    private GridLayoutManager layoutManager;

    public HomeShortcutView(Context context) {
        super(context);
    }

    public HomeShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeShortcutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_shortcut;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        adapter = new HomeShortcutAdapter(itemList);
    }

    @Override
    public void iniView() {
        super.iniView();
        home_short_re = findViewById(R.id.home_short_re);
        layoutManager = new GridLayoutManager(getContext(), 5);
        home_short_re.setLayoutManager(layoutManager);
        home_short_re.setAdapter(adapter);
        // With nested scrolling off, the grid leaves nested scrolling to its parent.
        home_short_re.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SkipTools.newSkipAdv(getContext(), itemList.get(position));
            }
        });
    }

    /**
     * columns below 1 keep the default of 5.
     */
    public void setData(List<HomeBanner> entries, int columns) {
        itemList.clear();
        if (!ListUtils.isEmpty(entries)) {
            itemList.addAll(entries);
        }
        // A value set here persists: setData(list, 4) followed by setData(list, 0) keeps 4
        // columns, not 5.
        if (columns > 0) {
            layoutManager.setSpanCount(columns);
        }
        // The span count is set before the refresh, so the new rows are laid out with it.
        adapter.notifyDataSetChanged();
        setVisibility(itemList.isEmpty() ? GONE : VISIBLE);
    }
}
