/*
 * Lists videos in a vertical RecyclerView bound to VTopAdapter. The view hides itself in iniView
 * and becomes visible only when setData receives a non-empty list; setData never hides it again.
 * Tapping a row sends callback 100 with just that bean's id. iniView binds the adapter built in
 * iniCreate, so iniCreate has to run first.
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
import com.alrovio.dcyj.main.page_home.live_new.adapter.VTopAdapter;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTopView extends BaseXViewGroup {

    public VideoTopView(Context context) {
        super(context);
    }

    public VideoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private RecyclerView view_vdl_top_re;
    private VTopAdapter adapter;
    /**
     * Replaced by each list passed to setData; the click handler reads ids from it by position.
     */
    private List<VideoListBean> beanList;

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_list_top;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        beanList = new ArrayList<>();
        adapter = new VTopAdapter(beanList);
    }

    @Override
    public void iniView() {
        super.iniView();
        view_vdl_top_re = findViewById(R.id.view_vdl_top_re);
        view_vdl_top_re.setAdapter(adapter);
        view_vdl_top_re.setLayoutManager(new LinearLayoutManager(getContext()));
        view_vdl_top_re.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the id is sent here, not the whole bean, and setData keeps beanList as the
                // adapter's list so the position matches the row.
                getListener().onCallback(100, beanList.get(position).id);
            }
        });
    }

    public void setData(List<VideoListBean> list) {
        // A null or empty list leaves visibility unchanged, so a view that was never filled stays
        // hidden.
        if (!ListUtils.isEmpty(list)) {
            setVisibility(VISIBLE);
        }
        beanList = list;
        adapter.setNewData(list);
    }
}
