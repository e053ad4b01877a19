/*
 * Shows one recommended goods floor as a two-column staggered list that loads 20 goods per page.
 * newInstance carries a HomeButTitleInfo whose goods_package_id getRecommendedFloor sends,
 * together with the next page number. That call runs for the first load, for each load-more and
 * for each retry tap on the empty overlay. Each response's pageNumber is stored in page and
 * compared with totalPage to switch load-more off. Page 1 replaces the adapter's data and later
 * pages are appended. ReTop scrolls back to the first item.
 */
package com.alrovio.dcyj.main.page_home.home.flgmt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageData;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.view.but.HomeButTitleInfo;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XButNewfragment extends BaseXFragment {


    private XHomeButGoodsAdapter adapter;

    /**
     * Only handed to the adapter at creation. After the first setNewData the adapter holds the
     * response list instead, which is why the error path checks adapter.getData() rather than this
     * field.
     */
    private List<Goods> goodsList;

    private HomeButTitleInfo nav;

    private SmartRefreshLayout but_refresh;
    private RecyclerView but_re;

    /**
     * Last page number the server reported, 0 before the first response; every request asks for
     * page + 1.
     */
    private int page = 0;
    private int pageAll = 0;

    public static XButNewfragment newInstance(HomeButTitleInfo nav) {
        Bundle args = new Bundle();
        args.putSerializable("OtherPosition", nav);
        XButNewfragment fragment = new XButNewfragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_but;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            nav = (HomeButTitleInfo) arguments.getSerializable("OtherPosition");
        }

        goodsList = new ArrayList<>();
        adapter = new XHomeButGoodsAdapter(goodsList);
    }

    @Override
    protected void initView() {
        super.initView();
        but_refresh = findViewById(R.id.but_refresh);
        but_refresh.setEnableLoadMoreWhenContentNotFull(false);
        but_refresh.setEnableLoadMore(true);

        but_re = findViewById(R.id.but_re);
        but_re.setAdapter(adapter);
        // The staggered layout lets the two columns hold cells of different heights.
        but_re.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        but_re.setMinimumHeight(DisplayUtil.getWindowsHeight(getActivity()));
    }

    @Override
    protected void initListener() {
        super.initListener();

        but_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecommendedFloor(nav.goods_package_id, page);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks on the layout and the add button, registered by
                // XHomeButGoodsAdapter, are passed to GoodsItemGo along with the adapter and
                // position.
                GoodsItemGo.goods_start_go(getContext(), XButNewfragment.this.adapter, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // onFinish hides this loading overlay again, whatever the outcome.
        showButLoadingView();
        getRecommendedFloor(nav.goods_package_id, page);
    }


    /**
     * Sends a GET with client_type 1, pageNumber page + 1, the int package id and pageSize 20. An
     * empty list shows the empty overlay, even on load-more. A transport error shows it only when
     * the adapter holds nothing, so loaded goods survive a failed page.
     */
    public void getRecommendedFloor(int id, int page) {

        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("client_type", 1);
        httpMap.put("pageNumber", page + 1);
        httpMap.put("goods_package_id", id);
        httpMap.put("pageSize", 20);

        OKHttp.get(httpMap, "https://www.shop.example/api/index/floor/recommended_get_goods", new StringCallBack<HttpRoot<XPageData<Goods>>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<XPageData<Goods>>> response) {
                List<Goods> data = response.body().data.data;
                if (ListUtils.isEmpty(data)) {
                    showButEmptyView();
                } else {
                    hideButEmptyView();
                    XButNewfragment.this.page = response.body().data.pageNumber;
                    pageAll = response.body().data.totalPage;
                    if (XButNewfragment.this.page >= pageAll) {
                        but_refresh.setEnableLoadMore(false);
                    } else {
                        but_refresh.setEnableLoadMore(true);
                    }

                    // Example: the first load sends 1, and response pageNumber 1 replaces the
                    // data. Load-more then sends 2, and response pageNumber 2 is appended. A retry
                    // after an empty first page sends 1 again and replaces.
                    if (XButNewfragment.this.page <= 1) {
                        adapter.setNewData(data);
                    } else {
                        adapter.addData(data);
                    }
                }
            }

            @Override
            public void onError(Response<HttpRoot<XPageData<Goods>>> response) {
                super.onError(response);
                if (ListUtils.isEmpty(adapter.getData())) {
                    showButEmptyView();
                }
            }

            @Override
            public void onFinish() {
                hideButLoadingView();
                but_refresh.finishLoadMore();
            }
        });
    }


    private void showButLoadingView() {
        findViewById(R.id.but_loading).setVisibility(View.VISIBLE);
        hideButEmptyView();
    }

    private void hideButLoadingView() {
        findViewById(R.id.but_loading).setVisibility(View.GONE);
    }

    /**
     * The listener is set anew on each show and replaces the previous one. It retries with the
     * current page field, so it asks for the page after the last one received.
     */
    private void showButEmptyView() {
        findViewById(R.id.but_empty).setVisibility(View.VISIBLE);
        // tapping the empty view retries the request
        findViewById(R.id.but_empty).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getRecommendedFloor(nav.goods_package_id, page);
            }
        });
        hideButLoadingView();
    }

    private void hideButEmptyView() {
        findViewById(R.id.but_empty).setVisibility(View.GONE);
    }


    /**
     * Scrolls the list to the first item. Any exception is swallowed, such as but_re still being
     * null before initView has run, so the call then does nothing.
     */
    public void ReTop() {
        try {
            but_re.scrollToPosition(0);
        } catch (Exception e) {

        }
    }

}
