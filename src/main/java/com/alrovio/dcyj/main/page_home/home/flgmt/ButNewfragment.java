/*
 * Shows one goods package as a two-column grid of goods. newInstance stores a HomeBanner, and its
 * goods_package_id keys every request. initData fetches the first page through getButHttp, and
 * each pull-up load-more fetches the next page through getHomeBut. Both callbacks append to the
 * shared stringList that the adapter displays, copy the server's pageNumber into the page field,
 * and switch load-more off once it reaches totalPage. Four small helpers toggle the loading and
 * empty overlays, and each show helper hides the other overlay.
 */
package com.alrovio.dcyj.main.page_home.home.flgmt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.home.bean.PageList;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButNewfragment extends BaseXFragment {


    /**
     * Backing list shared with the adapter. Both request callbacks append each received page to it
     * and then pass the same list back through setNewData.
     */
    private List<Goods> stringList;

    private HomeButNewAdapter adapter;

    /**
     * Read by initData and by the load-more listener, so the fragment has to be created through
     * newInstance for this to be set.
     */
    private HomeBanner nav;

    private SmartRefreshLayout but_refresh;
    private RecyclerView but_re;

    /**
     * Last page number the server confirmed, 0 before any response. Requests send page + 1, so the
     * first request asks for page 1.
     */
    private int page = 0;
    /**
     * The totalPage from the latest non-empty response; once page reaches it, load-more is turned
     * off.
     */
    private int pageAll = 0;

    /**
     * Stores nav under the "OtherPosition" key as a Serializable, and initCreate reads it back
     * from that key.
     */
    public static ButNewfragment newInstance(HomeBanner nav) {
        Bundle args = new Bundle();
        args.putSerializable("OtherPosition", nav);
        ButNewfragment fragment = new ButNewfragment();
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
            nav = (HomeBanner) arguments.getSerializable("OtherPosition");
        }

        // The list and adapter are built here because initView attaches this adapter to the
        // RecyclerView, so this must run first.
        stringList = new ArrayList<>();
        adapter = new HomeButNewAdapter(stringList);
    }

    @Override
    protected void initView() {
        super.initView();
        but_refresh = findViewById(R.id.but_refresh);
        // Load-more stays off while the items do not fill the view. The minimum height set below
        // keeps the list at least one window tall.
        but_refresh.setEnableLoadMoreWhenContentNotFull(false);
        but_refresh.setEnableLoadMore(true);

        but_re = findViewById(R.id.but_re);
        but_re.setAdapter(adapter);
        // With two columns, positions 0 and 1 form the first row, which HomeButNewAdapter styles
        // differently.
        but_re.setLayoutManager(new GridLayoutManager(getContext(), 2));
        but_re.setMinimumHeight(DisplayUtil.getWindowsHeight(getActivity()));
    }

    @Override
    protected void initListener() {
        super.initListener();

        but_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passes the last page the server returned; getHomeBut then requests page + 1.
                getHomeBut(nav.goods_package_id, page);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading overlay stays up until a non-empty page arrives or showButEmptyView replaces
        // it; every branch of getButHttp does one of these.
        showButLoadingView();
        getButHttp(nav.goods_package_id, page);
    }


    /**
     * Fetches the next page for load-more through CommonApi, asking for page + 1. A non-200 code
     * toasts the server message. An empty result or a failure shows the empty overlay only when
     * nothing is loaded yet, so goods already on screen stay visible. finishLoadMore runs first in
     * both success and failure to end the load-more state.
     */
    private void getHomeBut(String p_id, int page) {
        CommonApi.newBuildIndexButApi(p_id, page + 1).submit(new RequestBack<ResponseData<PageList<Goods>>>() {
            @Override
            public void onSuccess(ResponseData<PageList<Goods>> data) {
                but_refresh.finishLoadMore();
                if (data.getCode() != 200) {
                    CmToast.showLong(getContext(), data.getMessage());
                    if (ListUtils.isEmpty(stringList)) {
                        showButEmptyView();
                    }
                } else {
                    if (ListUtils.isEmpty(data.getData().list)) {
                        if (ListUtils.isEmpty(stringList)) {
                            showButEmptyView();
                        }
                    } else {
                        // Example: pageNumber 2 with totalPage 3 keeps load-more on. The next pull
                        // asks for page 3, and then 3 >= 3 turns it off.
                        pageAll = data.getData().totalPage;
                        ButNewfragment.this.page = data.getData().pageNumber;
                        if (ButNewfragment.this.page >= pageAll) {
                            but_refresh.setEnableLoadMore(false);
                        } else {
                            but_refresh.setEnableLoadMore(true);
                        }

                        hideButEmptyView();
                        hideButLoadingView();
                        // Appends the new page to the shared list; setNewData points the adapter
                        // at that same list and refreshes the grid.
                        stringList.addAll(data.getData().list);
                        adapter.setNewData(stringList);
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
                but_refresh.finishLoadMore();
                if (ListUtils.isEmpty(stringList)) {
                    showButEmptyView();
                }
                // This network-failure toast appears on every failure, whether or not goods are
                // already shown.
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Loads a page with a POST of the package id, the fixed position "indexRecommendFor",
     * pageNumber page + 1 and pageSize 20. Unlike getHomeBut, a non-200 code or an empty list
     * shows the empty overlay unconditionally. onError calls super.onError first and then does the
     * same.
     */
    public void getButHttp(String product_id, int page) {

        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("goods_package_id", product_id);
        httpMap.put("position", "indexRecommendFor");
        // The page parameter shadows the field. With the field's starting value of 0, this sends
        // pageNumber 1.
        httpMap.put("pageNumber", page + 1);
        httpMap.put("pageSize", 20);

        OKHttp.post(httpMap, "https://www.shop.example/api/promotion/ad/adIndexByPosition", new StringCallBack<HttpRoot<PageList<Goods>>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<PageList<Goods>>> response) {
                if (response.body().code != 200) {
                    CmToast.showLong(getContext(), response.body().message);
                    showButEmptyView();
                } else {
                    if (ListUtils.isEmpty(response.body().data.list)) {
                        showButEmptyView();
                    } else {
                        pageAll = response.body().data.totalPage;
                        // Same page bookkeeping as getHomeBut, so load-more continues from
                        // whatever page this request returned.
                        ButNewfragment.this.page = response.body().data.pageNumber;
                        if (ButNewfragment.this.page >= pageAll) {
                            but_refresh.setEnableLoadMore(false);
                        } else {
                            but_refresh.setEnableLoadMore(true);
                        }

                        hideButEmptyView();
                        hideButLoadingView();
                        stringList.addAll(response.body().data.list);
                        adapter.setNewData(stringList);
                    }
                }
            }

            @Override
            public void onError(Response<HttpRoot<PageList<Goods>>> response) {
                super.onError(response);
                showButEmptyView();
            }

            @Override
            public void onFinish() {
                but_refresh.finishLoadMore();
            }
        });
    }


    /**
     * Each show helper hides the other overlay, so calling either one leaves only that overlay
     * visible.
     */
    private void showButLoadingView() {
        findViewById(R.id.but_loading).setVisibility(View.VISIBLE);
        hideButEmptyView();
    }

    private void hideButLoadingView() {
        findViewById(R.id.but_loading).setVisibility(View.GONE);
    }

    private void showButEmptyView() {
        findViewById(R.id.but_empty).setVisibility(View.VISIBLE);
        hideButLoadingView();
    }

    private void hideButEmptyView() {
        findViewById(R.id.but_empty).setVisibility(View.GONE);
    }

}
