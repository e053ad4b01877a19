/*
 * Holds the activity blocks of the two-item recommendation area in a two-column grid and stays
 * hidden until setData receives a non-empty list. The base class inflates the layout from
 * getLayoutId. iniView attaches the adapter built in iniCreate, so iniCreate has to run before
 * iniView and before setData.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_two;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecoTwoView extends BaseXViewGroup {

    private RecyclerView view_hd_reco_re;
    private HomeRecoTwoListAdapter adapter;

    private List<HomeXActTitle> beanList;

    public HomeRecoTwoView(Context context) {
        super(context);
    }

    public HomeRecoTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecoTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeRecoTwoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reco_two;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        beanList = new ArrayList<>();
        adapter = new HomeRecoTwoListAdapter(beanList);
    }

    @Override
    public void iniView() {
        view_hd_reco_re = findViewById(R.id.view_hd_reco_re);
        view_hd_reco_re.setAdapter(adapter);
        // With two columns, the activity blocks sit side by side in pairs, each half the width.
        view_hd_reco_re.setLayoutManager(new GridLayoutManager(getContext(), 2));
        view_hd_reco_re.setNestedScrollingEnabled(false);

        // The view starts hidden until setData supplies data.
        setVisibility(GONE);
    }

    /**
     * A null or empty list only hides the view and keeps the adapter's previous data. A non-empty
     * list replaces beanList and the adapter data, then shows the view.
     */
    public void setData(List<HomeXActTitle> data) {
        if (ListUtils.isEmpty(data)) {
            setVisibility(GONE);
        } else {
            this.beanList = data;
            adapter.setNewData(data);
            setVisibility(VISIBLE);
        }
    }
}
