/*
 * A home-page container that lists recommendation sections vertically through a HomeRecoAdapter.
 * iniCreate makes the backing list and the adapter, and iniView attaches the adapter to the
 * RecyclerView from the layout. The view starts hidden and stays so until setData receives a
 * non-empty list.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeDiyTitle;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecoView  extends BaseXViewGroup {
    public HomeRecoView(Context context) {
        super(context);
    }

    public HomeRecoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeRecoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Looked up in iniView, so it stays null until that has run.
     */
    private RecyclerView view_reco_list;


    @Override
    protected int getLayoutId() {
        return R.layout.view_reco_list;
    }

    private List<HomeDiyTitle> beanList;
    private HomeRecoAdapter adapter;

    @Override
    public void iniCreate(Context mContext) {
        super.iniCreate(mContext);
        beanList = new ArrayList<>();
        // iniView attaches this adapter and setData calls into it, so both rely on iniCreate
        // having run first.
        adapter = new HomeRecoAdapter(beanList);
    }

    @Override
    public void iniView() {
        super.iniView();
        view_reco_list = findViewById(R.id.view_reco_list);
        view_reco_list.setAdapter(adapter);
        view_reco_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off nested scrolling lets the outer home page scroll as one piece instead of
        // this list scrolling on its own.
        view_reco_list.setNestedScrollingEnabled(false);
        this.setVisibility(GONE);
    }


    public void setData(List<HomeDiyTitle> beanList) {
        // A null or empty list hides the whole view but leaves the adapter's previous rows in
        // place.
        if (ListUtils.isEmpty(beanList)) {
            this.setVisibility(GONE);
            return;
        }
        this.beanList = beanList;

        // setNewData takes the caller's list as the adapter's data, so later changes to that list
        // show up here.
        adapter.setNewData(beanList);
        this.setVisibility(VISIBLE);

    }

    /**
     * Exposes the inner list so callers can reach it directly, for example to adjust its layout or
     * scrolling.
     */
    public RecyclerView getRe() {
        return view_reco_list;
    }


}
