/*
 * Lists the goods of one custom zone, filtered by a zone label and a keyword. A single GoodsWords
 * object holds both filters. initCreate fills customizedLabel from the id argument, the search
 * callback sets keyWords, and every reload passes that same object to upData.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneGoodsListView;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneSearchDanView;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

/**
 * @描述： 自定义专区商品 — the goods of one custom zone (its id is the tag), with a keyword search.
 */
public class ZoneGoodsFragment extends ZoneColorFragment {
    private ZoneSearchDanView view_zone_search;
    private ZoneGoodsListView view_zone_goods;

    /**
     * Kept as text from the arguments; only its parsed form reaches the query.
     */
    private String id;
    /**
     * Shared by all reloads, so the label set in initCreate stays in every search.
     */
    private GoodsWords words;

    public static ZoneGoodsFragment newInstance(String id, String color) {
        Bundle bundle = colorArgs(color);
        bundle.putString("id", id);
        ZoneGoodsFragment fragment = new ZoneGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        words = new GoodsWords();
        Bundle bundle = getArguments();
        if (bundle != null) id = bundle.getString("id");
        // A null or non-numeric id fails the parse and gives label 0.
        try {
            words.customizedLabel = Integer.parseInt(id);
        } catch (Exception e) {
            words.customizedLabel = 0;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        view_zone_search = findViewById(R.id.view_zone_search);
        view_zone_goods = findViewById(R.id.view_zone_goods);
    }

    @Override
    protected void initListener() {
        super.initListener();
        view_zone_search.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int i, Object... objects) {
                // 101 is ZoneSearchDanView's keyword callback; other codes are ignored.
                if (i == 101) {
                    words.keyWords = (String) objects[0];
                    view_zone_goods.upData(words);
                }
            }
        });
        view_zone_goods.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemGo.goods_start_go(getContext(), view_zone_goods.getAdapter(), view, position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load has only the label; keyWords is set only by a search.
        view_zone_goods.upData(words);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_goods;
    }
}
