/*
 * Shows a paged, pull-to-refresh goods list whose source is chosen by the type extra, with
 * optional long-press removal when type is 2. initCreate reads the extras and builds the adapter,
 * initView attaches it and sets the empty view, initListener wires refresh, load-more, child taps
 * and long press, and initData starts the first load. Every request goes through load(p), which
 * owns the shared page counter: page 0 replaces the rows, later pages append, and load-more stays
 * on only while the server reports more pages. listApi and titleText are protected, so subclasses
 * can supply another source and title.
 */
package com.alrovio.dcyj.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.NetApi;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.adapter.GoodsListAdapter;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Goods lists of the mine tab: type 1 常购清单 (frequently bought, /user/transaction/frequentPurchase),
 * type 2 我的收藏 (favourites, /userInfo/collectionList). With canEdit, a long press on a favourite
 * removes it. RelationDetailActivity shows a combination deal's goods in the same list.
 */
public class CommonListActivity extends BaseXActivity {

    /**
     * No NEW_TASK flag is set here, so this starter is meant to be called with an Activity
     * context.
     */
    public static void start(Context context, int type, boolean canEdit) {
        Intent intent = new Intent(context, CommonListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("canEdit", canEdit);
        context.startActivity(intent);
    }

    private int type;
    private boolean canEdit;
    private SmartRefreshLayout common_refresh;
    private RecyclerView common_re;
    private GoodsListAdapter adapter;
    /**
     * Zero-based index of the last page shown. Load-more asks for page + 1, and only a usable
     * answer advances it, so a failed request leaves it alone and the next load-more asks for the
     * same page again.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Missing extras fall back to type 1, the frequent-purchase list, with editing off.
        type = getIntent().getIntExtra("type", 1);
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText(titleText());
        // Starts with an empty list; rows arrive only through load().
        adapter = new GoodsListAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        super.initView();
        common_refresh = findViewById(R.id.common_refresh);
        common_re = findViewById(R.id.common_re);
        common_re.setLayoutManager(new LinearLayoutManager(this));
        common_re.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(this, R.layout.view_goods_list_empty, null));
        // The empty view is prepared but kept off until the first usable answer turns it on in
        // load, so "no goods" does not flash while the first page is still loading.
        adapter.isUseEmpty(false);
        // Load-more stays off until an answer reports pageNumber < totalPage.
        common_refresh.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        common_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 0, which replaces the rows instead of
                // appending.
                load(0);
            }
        });
        common_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load(page + 1);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                GoodsItemGo.goods_start_go(CommonListActivity.this, adapter, view, position);
            }
        });
        // Long-press removal is wired only for the favourites list opened with canEdit; the
        // frequent list and read-only favourites get no long-press listener.
        if (type == 2 && canEdit) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter a, View view, int position) {
                    // The goods is taken at press time, so confirming removes the row that was
                    // pressed even if the list reloads while the popup is open.
                    Goods goods = adapter.getData().get(position);
                    // Confirm removes the favourite; the second listener is empty, so that button
                    // does nothing beyond the popup's own handling.
                    new XXPopup(CommonListActivity.this, "是否取消收藏该商品?", "确定", "取消", new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            removeFavourite(goods);
                        }
                    }, new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                        }
                    }).show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // load hides this loading view in both its success and failure callbacks.
        showLoadingView();
        load(0);
    }

    protected String titleText() {
        return type == 2 ? "我的收藏" : "常购清单";
    }

    /**
     * p is zero-based (the builders send p + 1).
     */
    protected NetApi listApi(int p) {
        return type == 2 ? CommonApi.buildCollectListApi(p) : CommonApi.buildRegularApi(p);
    }

    private void load(final int p) {
        listApi(p).submit(new RequestBack<ResponseData<XPageList<Goods>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XPageList<Goods>> data) {
                hideLoadingView();
                // Both are finished on every answer because one callback serves both a refresh and
                // a load-more.
                common_refresh.finishRefresh();
                common_refresh.finishLoadMore();
                // A non-200 code or a null body is shown as a toast and leaves the page, the rows
                // and the load-more state unchanged.
                if (data.getCode() != 200 || data.getData() == null) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                // page advances only here, after a usable answer, so it always names the last page
                // actually shown.
                page = p;
                adapter.isUseEmpty(true);
                // Page 0 replaces all rows, and a null list is treated as empty so the empty view
                // appears; later pages append, and a null list on them adds nothing.
                if (p == 0) adapter.setNewData(data.getData().list == null ? new ArrayList<>() : data.getData().list);
                else if (data.getData().list != null) adapter.addData(data.getData().list);
                // Example: pageNumber 2 with totalPage 3 keeps load-more on, and 3 of 3 turns it
                // off.
                common_refresh.setEnableLoadMore(data.getData().pageNumber < data.getData().totalPage);
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                common_refresh.finishRefresh();
                common_refresh.finishLoadMore();
                // A network failure keeps the current rows and page, so pulling to refresh or
                // loading more repeats the same request.
                ToastUtils.show("查询失败,请检查网络是否通畅");
            }
        });
    }

    private void removeFavourite(Goods goods) {
        // Sends a one-element id list. On a 200 answer the whole list reloads from page 0, which
        // drops the removed goods and resets paging.
        CommonApi.buildCollectDellApi(Collections.singletonList(goods.getId())).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    ToastUtils.show("已取消收藏");
                    load(0);
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                ToastUtils.show("取消收藏失败,请检查网络是否通畅");
            }
        });
    }
}
