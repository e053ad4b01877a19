/*
 * Shows videos as a two-column grid through VCenterAdapter. The view hides itself in iniView and
 * becomes visible only when setData receives a non-empty list; setData never hides it again.
 * Tapping any tile shows a toast, and nothing is sent to the listener. iniView binds the adapter
 * built in iniCreate, so iniCreate has to run first.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.live_new.adapter.VCenterAdapter;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCenterView extends BaseXViewGroup {
    public VideoCenterView(Context context) {
        super(context);
    }

    public VideoCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoCenterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private VCenterAdapter adapter;
    /**
     * setData replaces this list, but the click handler here never reads it.
     */
    private List<VideoListBean> beanList;
    private RecyclerView view_vdl_center_re;

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_list_center;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        beanList = new ArrayList<>();
        adapter = new VCenterAdapter(beanList);
    }

    @Override
    public void iniView() {
        super.iniView();
        view_vdl_center_re = findViewById(R.id.view_vdl_center_re);
        view_vdl_center_re.setAdapter(adapter);
        // A span count of 2 fills each row left then right, so 5 items make 3 rows, the last row
        // holding one tile.
        view_vdl_center_re.setLayoutManager(new GridLayoutManager(getContext(), 2));
        view_vdl_center_re.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is ignored, so every tile shows the same toast.
                ToastUtils.show("直播暂未开始");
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
