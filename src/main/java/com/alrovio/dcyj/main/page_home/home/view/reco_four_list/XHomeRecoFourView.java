/*
 * A home-page container for activity sections that stacks them vertically through a
 * HomeRecoFourListAdapter, showing at most three by default. iniCreate builds the backing list and
 * adapter, iniView attaches them to the RecyclerView and hides the view, and setData fills it. A
 * second setData overload caps the sections to a given count and lays them out as a grid with that
 * many columns.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_four_list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class XHomeRecoFourView extends BaseXViewGroup {

    public XHomeRecoFourView(Context context) {
        super(context);
    }

    public XHomeRecoFourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XHomeRecoFourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XHomeRecoFourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reco_four;
    }

    private RecyclerView view_hd_reco_re;
    private List<HomeXActTitle> beanList;
    private HomeRecoFourListAdapter adapter;

    @Override
    public void iniCreate(Context mContext) {
        super.iniCreate(mContext);
        beanList = new ArrayList<>();
        adapter = new HomeRecoFourListAdapter(beanList);
    }

    @Override
    public void iniView() {
        // Runs after iniCreate has built the adapter, which this attaches.
        view_hd_reco_re = findViewById(R.id.view_hd_reco_re);
        view_hd_reco_re.setAdapter(adapter);
        view_hd_reco_re.setLayoutManager(new LinearLayoutManager(getContext()));
        view_hd_reco_re.setNestedScrollingEnabled(false);
        this.setVisibility(GONE);
    }

    public void setData(List<HomeXActTitle> beanList) {
        try {
            if (ListUtils.isEmpty(beanList)) {
                this.setVisibility(GONE);
                return;
            }
            // The cap trims only the local reference through subList, so the caller's list keeps
            // all its entries.
            if (beanList.size() > 3)
                beanList = beanList.subList(0, 3);
            this.beanList = beanList;
            adapter.setNewData(beanList);
            this.setVisibility(VISIBLE);
        } catch (Exception e) {
            this.setVisibility(GONE);
        }
    }

    /**
     * Shows up to size sections in a single row of size columns. The grid layout manager then
     * stays in place, so later calls to the one-argument setData keep the grid.
     */
    public void setData(List<HomeXActTitle> beanList,int size) {
        try {
            if (ListUtils.isEmpty(beanList)) {
                this.setVisibility(GONE);
                return;
            }
            // With size 0, subList(0, 0) succeeds but GridLayoutManager rejects a span count below
            // 1 and throws. A negative size makes subList throw. In both cases the catch hides the
            // view.
            if (beanList.size() > size)
                beanList = beanList.subList(0, size);
            view_hd_reco_re.setLayoutManager(new GridLayoutManager(getContext(),size));
            this.beanList = beanList;
            adapter.setNewData(beanList);
            this.setVisibility(VISIBLE);
        } catch (Exception e) {
            this.setVisibility(GONE);
        }
    }

}
