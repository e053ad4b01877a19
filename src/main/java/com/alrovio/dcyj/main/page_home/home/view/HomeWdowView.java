/*
 * Shows ad images in a two-column grid that stays hidden until setData brings a non-empty list,
 * and a tap passes that cell's banner to SkipTools.newSkipAdv. iniCreate builds the list and the
 * adapter, and iniView and initListener both use that adapter, so they rely on iniCreate running
 * first. The adapter is built on itemList itself, so setData edits that list in place and then
 * notifies.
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
import com.alrovio.dcyj.main.page_home.home.view.adapter.HomeImageCellAdapter;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.SkipTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-橱窗: ad images two to a row; a tap opens the image's link. Hidden without images.
 */
public class HomeWdowView extends BaseXViewGroup {

    private RecyclerView home_img_re;
    private List<HomeBanner> itemList;
    private HomeImageCellAdapter adapter;

    public HomeWdowView(Context context) {
        super(context);
    }

    public HomeWdowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeWdowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeWdowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_img_grid;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        adapter = new HomeImageCellAdapter(itemList);
    }

    @Override
    public void iniView() {
        super.iniView();
        home_img_re = findViewById(R.id.home_img_re);
        home_img_re.setLayoutManager(new GridLayoutManager(getContext(), 2));
        home_img_re.setAdapter(adapter);
        // Turns off the grid's own nested scrolling so it does not scroll separately from the page
        // around it.
        home_img_re.setNestedScrollingEnabled(false);
        // Starts hidden so the floor takes no space before setData runs.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes itemList directly, which matches the cells because the adapter
                // draws from that same list.
                SkipTools.newSkipAdv(getContext(), itemList.get(position));
            }
        });
    }

    public void setData(List<HomeBanner> list) {
        // Clearing first means a null or empty list leaves the grid empty, and the last line then
        // hides the view.
        itemList.clear();
        if (!ListUtils.isEmpty(list)) {
            itemList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        setVisibility(itemList.isEmpty() ? GONE : VISIBLE);
    }
}
