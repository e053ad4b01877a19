/*
 * Hosts the vertical list of three-column recommendation groups and stays hidden until it receives
 * data. The base class inflates the layout from getLayoutId. iniView attaches the adapter built in
 * iniCreate, so iniCreate has to run before iniView and before setData.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_three;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeDiyTitle;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecoThreeView extends BaseXViewGroup {

    private RecyclerView view_hd_reco_re;
    private HomeRecoThreeListAdapter adapter;

    private List<HomeDiyTitle> beanList;

    public HomeRecoThreeView(Context context) {
        super(context);
    }

    public HomeRecoThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecoThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeRecoThreeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reco_three;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        beanList = new ArrayList<>();
        adapter = new HomeRecoThreeListAdapter(beanList);
    }

    @Override
    public void iniView() {
        view_hd_reco_re = findViewById(R.id.view_hd_reco_re);
        view_hd_reco_re.setAdapter(adapter);
        view_hd_reco_re.setLayoutManager(new LinearLayoutManager(getContext()));
        view_hd_reco_re.setNestedScrollingEnabled(false);

        // The view starts hidden and becomes visible only when setData receives a non-empty list.
        setVisibility(GONE);
    }

    /**
     * A null or empty list only hides the view and leaves the adapter's previous data in place. A
     * non-empty list becomes beanList and the adapter's data.
     */
    public void setData(List<HomeDiyTitle> data) {
        if (ListUtils.isEmpty(data)) {
            setVisibility(GONE);
        } else {
            this.beanList = data;
            adapter.setNewData(data);
            setVisibility(VISIBLE);
        }
    }
}
