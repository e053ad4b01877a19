/*
 * Shows every brand in a three-column grid loaded from the brand-area API, and reloads the grid
 * with a keyword whenever the search view reports a search. The adapter is created in initCreate
 * because initView and initListener both use it, so initCreate must run before them. initData
 * starts the first load with no keyword. Each load replaces the whole grid with the new result.
 * Tapping a brand opens the goods list filtered by that brand's id and titled with its name.
 */
package com.alrovio.dcyj.main.page_home.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.main.page_home.home.bean.Brand;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneSearchDanView;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆: every brand (/goods/brandArea/brandByCondition), searchable by name; a brand opens its
 * goods list.
 */
public class NewBrandActivity extends BaseXActivity {

    /**
     * Needs no extras; the activity loads everything itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewBrandActivity.class));
    }

    private ZoneSearchDanView brand_search;
    private RecyclerView brand_re;
    private BrandAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_brand;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("品牌馆");
        adapter = new BrandAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        super.initView();
        brand_search = findViewById(R.id.brand_search);
        brand_re = findViewById(R.id.brand_re);
        // Three brands per row.
        brand_re.setLayoutManager(new GridLayoutManager(this, 3));
        brand_re.setAdapter(adapter);
        // The empty view is registered here but switched off on the next line. Until the first
        // successful response arrives, the grid stays blank rather than showing the no-goods
        // layout.
        adapter.setEmptyView(View.inflate(this, R.layout.view_goods_list_empty, null));
        adapter.isUseEmpty(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        brand_search.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int i, Object... objects) {
                // Only callback code 101 starts a search, with objects[0] cast to String as the
                // keyword; other codes are ignored.
                if (i == 101) load((String) objects[0]);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // position indexes the adapter's current data, which the latest setNewData call
                // replaced.
                Brand brand = adapter.getData().get(position);
                GoodsWords words = new GoodsWords();
                // GoodsWords keeps brandId as text, so the int id is turned into a String; for
                // example 42 becomes "42".
                words.brandId = brand.id + "";
                GoodsListActivity.start(NewBrandActivity.this, brand.name, words);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The empty keyword asks for every brand.
        load("");
    }

    private void load(String keyWords) {
        showLoadingView();
        // The second argument is always 0 here. The brands come back inside a page list, in its
        // list field.
        CommonApi.buildBrandAreaApi(keyWords, 0).submit(new RequestBack<ResponseData<XPageList<Brand>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XPageList<Brand>> data) {
                hideLoadingView();
                // Only code 200 with a non-null body counts as success. Anything else keeps the
                // current grid and shows the server's message.
                if (data.getCode() == 200 && data.getData() != null) {
                    adapter.isUseEmpty(true);
                    // Enabling the empty view first means a null or empty list shows the no-goods
                    // layout instead of stale brands; a null list is swapped for an empty one.
                    adapter.setNewData(data.getData().list == null ? new ArrayList<>() : data.getData().list);
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // On failure the grid is left as it was; only the loading view is hidden and a
                // fixed message is shown.
                hideLoadingView();
                ToastUtils.show("查询失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity. Each cell shows the brand image, then its
     * name.
     */
    private static class BrandAdapter extends BaseQuickAdapter<Brand, BaseViewHolder> {
        BrandAdapter(List<Brand> data) {
            super(R.layout.item_new_brand, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Brand item) {
            ImgDown.load((ImageView) helper.getView(R.id.brand_img), item.img);
            helper.setText(R.id.brand_name, item.name);
        }
    }
}
