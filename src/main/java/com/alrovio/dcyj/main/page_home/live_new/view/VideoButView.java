/*
 * Lists videos in a vertical RecyclerView bound to VButAdapter. The view hides itself in iniView
 * and becomes visible only when setData receives a non-empty list; setData never hides it again.
 * Tapping a row sends callback 101 with the whole VideoListBean at that position. iniView binds
 * the adapter built in iniCreate, so iniCreate has to run first.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.live_new.adapter.VButAdapter;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoButView extends BaseXViewGroup {
    public VideoButView(Context context) {
        super(context);
    }

    public VideoButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoButView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private RecyclerView view_vdl_but_re;
    private VButAdapter adapter;
    /**
     * Starts as the adapter's own list and is then replaced by each list passed to setData; the
     * click handler looks up beans in it by position.
     */
    private List<VideoListBean> beanList;

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_list_but;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        beanList = new ArrayList<>();
        adapter = new VButAdapter(beanList);
    }

    @Override
    public void iniView() {
        super.iniView();
        view_vdl_but_re = findViewById(R.id.view_vdl_but_re);
        view_vdl_but_re.setAdapter(adapter);
        view_vdl_but_re.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not run its own nested scroll inside a
        // scrolling parent.
        view_vdl_but_re.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setData hands the same list to both beanList and the adapter, so the tapped
                // row's position points at its own bean.
                getListener().onCallback(101, beanList.get(position));
            }
        });
    }

    public void setData(List<VideoListBean> list) {
        // A null or empty list leaves visibility as it was: a hidden view stays hidden, and a
        // shown one stays shown with no rows.
        if (!ListUtils.isEmpty(list)) {
            setVisibility(VISIBLE);
        }
        beanList = list;
        adapter.setNewData(list);
    }


}
