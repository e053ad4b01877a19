/*
 * Shows the goods that match a set of filter words as a paged list with pull to refresh and load
 * more. Each page takes two requests in a row: the first returns a page of goods ids and whether
 * more pages follow, the second fetches those goods, and showGoods replaces or appends them. A
 * sequence number shared by both steps drops answers to requests that a newer reload has
 * overtaken. finishLoad ends the spinners of both this view's refresh layout and the host's outer
 * one, and turns load more on only while pages remain.
 */
package com.alrovio.dcyj.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.adapter.GoodsListAdapter;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索列表. A page is fetched in two steps: the ids that match the words
 * (/searchList/getGoodsIds, 40 per page) and then those goods (/searchList/getGoodsByIds).
 * Pull to refresh is either this view's own or the host's outer layout (setRefresh); the host's
 * header (the poster) is shown as the list's header so it scrolls with the goods.
 */
public class GoodsListView extends BaseXViewGroup {
    private SmartRefreshLayout goods_list_refresh;
    private RecyclerView goods_list_re;
    private GoodsListAdapter adapter;

    /**
     * The host's refresh layout, set by setRefresh. It may stay null, in which case only this
     * view's spinner is ended.
     */
    private SmartRefreshLayout outRefresh;
    private GoodsWords words;
    /**
     * Zero-based index of the last page shown. It moves only once a page is on screen, so a failed
     * load more asks for the same page again next time.
     */
    private int page = 0;
    /** Bumped on every reload so the answer to an older request is dropped. */
    private int requestSeq = 0;

    public GoodsListView(Context context) {
        super(context);
    }

    public GoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        adapter = new GoodsListAdapter(new ArrayList<>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_list;
    }

    @Override
    public void iniView() {
        super.iniView();
        goods_list_refresh = findViewById(R.id.goods_list_refresh);
        goods_list_re = findViewById(R.id.goods_list_re);
        goods_list_re.setLayoutManager(new LinearLayoutManager(getContext()));
        goods_list_re.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(getContext(), R.layout.view_goods_list_empty, null));
        // The empty view stays off until the first answer so it does not flash while the first
        // page loads; showGoods turns it on.
        adapter.isUseEmpty(false);
        // Load more stays off until a page reports that more pages follow.
        goods_list_refresh.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        goods_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        goods_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage(page + 1);
            }
        });
    }

    /**
     * New words: the list restarts from the first page.
     */
    public void setData(GoodsWords words) {
        this.words = words;
        refresh();
    }

    public void setRefresh(SmartRefreshLayout outRefresh, LinearLayout header) {
        this.outRefresh = outRefresh;
        // A view can have only one parent, so the header is taken out of the host's layout before
        // it becomes the list header. A header with no parent, or one already moved, is left
        // alone.
        if (header != null && header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
            adapter.addHeaderView(header);
        }
    }

    public void refresh() {
        loadPage(0);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefresh() {
        return goods_list_refresh;
    }

    /**
     * p is zero-based (buildGoodsList1Api sends p + 1).
     */
    private void loadPage(final int p) {
        if (words == null) {
            // With no words there is nothing to ask for, but the spinners are still ended so a
            // pull does not hang.
            finishLoad(false);
            return;
        }
        // A reload bumps the number and load more reuses it, so a load more still in flight when a
        // reload starts is dropped too. For example, with requestSeq 3 a load more runs with 3, a
        // reload makes it 4, and the load-more answer carrying 3 is ignored.
        final int seq = p == 0 ? ++requestSeq : requestSeq;
        CommonApi.buildGoodsList1Api(p, words).submit(new RequestBack<ResponseData<XPageList<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XPageList<String>> data) {
                if (seq != requestSeq) return;
                if (data.getCode() != 200 || data.getData() == null) {
                    ToastUtils.show(data.getMessage());
                    finishLoad(false);
                    return;
                }
                XPageList<String> ids = data.getData();
                // Read from the ids page: pageNumber 2 with totalPage 3 means more pages follow.
                // The flag is carried into the second request.
                final boolean more = ids.pageNumber < ids.totalPage;
                // No ids means no goods, so the second request is skipped and paging stops
                // whatever the page numbers say.
                if (ListUtils.isEmpty(ids.list)) {
                    showGoods(p, new ArrayList<>(), false);
                    return;
                }
                CommonApi.buildGoodsList2Api(ids.list, false, words).submit(new RequestBack<ResponseData<List<Goods>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<List<Goods>> goods) {
                        // Checked again because a reload may have started while the goods were
                        // being fetched.
                        if (seq != requestSeq) return;
                        if (goods.getCode() == 200) {
                            // A 200 answer with no list counts as an empty page.
                            showGoods(p, goods.getData() == null ? new ArrayList<>() : goods.getData(), more);
                        } else {
                            ToastUtils.show(goods.getMessage());
                            finishLoad(false);
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        if (seq == requestSeq) finishLoad(false);
                    }
                });
            }

            @Override
            public void onFailed(ERR err) {
                if (seq == requestSeq) finishLoad(false);
            }
        });
    }

    private void showGoods(int p, List<Goods> list, boolean more) {
        page = p;
        adapter.isUseEmpty(true);
        // Page 0 replaces everything and scrolls back to the top for the new search; later pages
        // are appended below what is shown.
        if (p == 0) {
            adapter.setNewData(list);
            goods_list_re.scrollToPosition(0);
        } else {
            adapter.addData(list);
        }
        finishLoad(more);
    }

    private void finishLoad(boolean more) {
        goods_list_refresh.finishRefresh();
        goods_list_refresh.finishLoadMore();
        goods_list_refresh.setEnableLoadMore(more);
        if (outRefresh != null) outRefresh.finishRefresh();
    }
}
