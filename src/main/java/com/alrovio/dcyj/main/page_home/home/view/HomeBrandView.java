/*
 * Mirrors a brand list into the list the adapter displays. setData clears that list, copies the
 * given brands in and refreshes, and the view is shown only when the list is non-empty. The
 * adapter is built on this same list in iniCreate, so the list must be changed in place, never
 * replaced. An item tap reads the brand at the clicked position, builds a GoodsWords filter
 * holding only its brandId, and opens the goods list titled with the brand name.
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
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.brand.NewBrandActivity;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.main.page_home.home.bean.Brand;
import com.alrovio.dcyj.main.page_home.home.view.adapter.HomeBrandAdapter;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-品牌 (older home body): brand logos four to a row; a tap opens that brand's goods list,
 * "更多" the brand hall. Hidden without brands.
 */
public class HomeBrandView extends BaseXViewGroup {

    private RecyclerView home_brand_re;
    private List<Brand> itemList;
    private HomeBrandAdapter adapter;

    public HomeBrandView(Context context) {
        super(context);
    }

    public HomeBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBrandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_brand;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        // The adapter receives itemList itself, so later clear and addAll calls are what it shows
        // after notifyDataSetChanged.
        adapter = new HomeBrandAdapter(itemList);
    }

    @Override
    public void iniView() {
        super.iniView();
        home_brand_re = findViewById(R.id.home_brand_re);
        home_brand_re.setLayoutManager(new GridLayoutManager(getContext(), 4));
        home_brand_re.setAdapter(adapter);
        // With nested scrolling off, the grid does not take part in its parent's nested scrolling.
        home_brand_re.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Brand brand = itemList.get(position);
                GoodsWords words = new GoodsWords();
                // Concatenating with "" gives the id's string form, e.g. id 12 becomes "12".
                words.brandId = brand.id + "";
                GoodsListActivity.start(getContext(), brand.name, words);
            }
        });
        findViewById(R.id.home_brand_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NewBrandActivity.start(getContext());
            }
        });
    }

    public void setData(List<Brand> list) {
        itemList.clear();
        // A null or empty list leaves itemList empty, which hides the view below.
        if (!ListUtils.isEmpty(list)) {
            itemList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        setVisibility(itemList.isEmpty() ? GONE : VISIBLE);
    }
}
