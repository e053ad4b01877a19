/*
 * Lists a gift zone's goods, filtered by a chip and a keyword. initData first fetches the zone's
 * chips for groupId. The first chip is checked and its url copied to words.spwName before the chip
 * row is filled, and the list then loads with that filter. Chip taps (code 100) and searches (code
 * 101) each update their own field of the shared GoodsWords and reload, so a chip choice and a
 * keyword apply together.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleItemBean;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneMzGoodsListView;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneSearchView;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

import java.util.List;

/**
 * @描述： 买赠专区 — chips of the zone's gift types and a search; the chip's url filters the list
 * (sent as GiftType). Same flow as ZoneTJGoodsFragment with the gift list.
 */
public class ZoneMZGoodsFragment extends ZoneColorFragment {
    private ZoneSearchView view_zone_search;
    private ZoneMzGoodsListView view_zone_goods;

    /**
     * The group whose chips buildGetMenusById returns.
     */
    private String groupId;
    /**
     * Holds both filters for every reload; changing one field keeps the other.
     */
    private GoodsWords words;

    public static ZoneMZGoodsFragment newInstance(String groupId, String color) {
        Bundle bundle = colorArgs(color);
        bundle.putString("groupId", groupId);
        ZoneMZGoodsFragment fragment = new ZoneMZGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        words = new GoodsWords();
        Bundle bundle = getArguments();
        if (bundle != null) groupId = bundle.getString("groupId");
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
                if (i == 100) {
                    // The chip's url, not its name, is the filter value.
                    words.spwName = ((ZTitleItemBean) objects[0]).url;
                    view_zone_goods.upData(words);
                } else if (i == 101) {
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
        // The list loads only after the chip request answers, so the first page already carries
        // the default chip's filter.
        getMunid();
    }

    /**
     * Chips first; without chips the whole gift list loads unfiltered.
     */
    private void getMunid() {
        showLoadingView();
        CommonApi.buildGetMenusById(groupId).submit(new RequestBack<ResponseData<List<ZTitleItemBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<ZTitleItemBean>> data) {
                hideLoadingView();
                // A non-200 code is treated the same as having no chips.
                List<ZTitleItemBean> list = data.getCode() == 200 ? data.getData() : null;
                if (!ListUtils.isEmpty(list)) {
                    // Marked before setData, so the row highlights the chip whose url is used as
                    // the filter.
                    list.get(0).isCheck = true;
                    words.spwName = list.get(0).url;
                    view_zone_search.setData(list);
                }
                // Reached on every successful reply, whether or not chips came back.
                view_zone_goods.upData(words);
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                // A failed chip request still shows the goods, filtered only by what words already
                // holds.
                view_zone_goods.upData(words);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_goods_mz;
    }
}
