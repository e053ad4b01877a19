package com.alrovio.dcyj.base.xxbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.loading.BaseLoadingView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list: a RecyclerView in a SmartRefreshLayout (pull to refresh, footer to load more),
 * with a loading overlay and empty / error states.
 * <p>
 * The subclass gives the adapter ({@link #setAdapter()}) and fetches a page
 * ({@link #httpRequestData(int)}, pages start at 1), then hands the reply to
 * {@link #simpleRequestData(List, int, int)}: page 1 (or 0 for an unpaged list) replaces the
 * rows, a later page appends them, and loading stops once the current page reaches the last
 * one. A request that ends without handing data on (the subclass only calls
 * {@link #hideLoading()}: a failure or an error code) is a failed request: refresh / load-more
 * stop, and an empty list shows the error state, which retries when tapped.
 * <p>
 * Fields here have no initialisers on purpose: the views are built from the constructor of
 * BaseXViewGroup, before initialisers would run.
 */
public abstract class BaseLitsViewGroup extends BaseXViewGroup {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private BaseLoadingView loadingView;
    private View emptyView;
    private View errorView;
    /** The last page shown (0 before any). */
    private int page;
    /** The page asked for and not answered yet (0 when none). */
    private int pendingPage;
    private int requestSeq;

    public BaseLitsViewGroup(Context context) {
        super(context);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_base_list;
    }

    @Override
    public void iniView() {
        super.iniView();
        refreshLayout = findViewById(R.id.base_list_refresh);
        recyclerView = findViewById(R.id.base_list_re);
        loadingView = findViewById(R.id.base_list_loading);
        ClassicsHeader header = findViewById(R.id.base_list_header);
        ClassicsFooter footer = findViewById(R.id.base_list_footer);
        header.setPrimaryColor(setHeander_color());
        header.setAccentColor(setHeander_txt_color());
        footer.setPrimaryColor(setfooter_color());
        footer.setAccentColor(setfooter_txt_color());
        loadingView.setBackgroundColor(setLoading_bg());

        adapter = setAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(recyclerView);

        refreshLayout.setEnableRefresh(isRefresh());
        refreshLayout.setEnableLoadMore(isLoadMore());
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                request(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                request(Math.max(page, 1) + 1);
            }
        });
    }

    // ------------------------------------------------------------------ subclass hooks

    protected abstract BaseQuickAdapter setAdapter();

    /** Fetch the given page (1 = first) and pass the reply to simpleRequestData. */
    protected abstract void httpRequestData(int page);

    /** Pull to refresh (default off). */
    protected boolean isRefresh() {
        return false;
    }

    /** Load the next page at the end of the list (default off). */
    protected boolean isLoadMore() {
        return false;
    }

    /** Whether an empty list shows the empty / error state (default on). */
    protected boolean isErr() {
        return true;
    }

    /** The empty-state view; null = the default one. */
    protected View setEmptyView() {
        return null;
    }

    /** Background of the loading overlay (default see-through). */
    protected int setLoading_bg() {
        return getContext().getColor(R.color.transparent);
    }

    protected int setfooter_txt_color() {
        return getContext().getColor(R.color.C4);
    }

    protected int setfooter_color() {
        return getContext().getColor(R.color.transparent);
    }

    protected int setHeander_txt_color() {
        return getContext().getColor(R.color.C4);
    }

    protected int setHeander_color() {
        return getContext().getColor(R.color.transparent);
    }

    // ------------------------------------------------------------------ for callers

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /** Reloads from page 1 behind the loading overlay. */
    public void refreshLoading() {
        showLoadingView();
        request(1);
    }

    /** Reloads from page 1 without the loading overlay. */
    public void refresh() {
        request(1);
    }

    /** Reloads from page 1 without any loading indicator (quiet update of the rows). */
    public void refreshNullLoading() {
        request(1);
    }

    public void showLoadingView() {
        loadingView.show();
    }

    /**
     * Hides the loading overlay. Called by the subclass when its request has ended; if the
     * request ends without simpleRequestData being called, it counts as failed.
     */
    public void hideLoading() {
        loadingView.hide();
        if (pendingPage == 0) {
            return;
        }
        final int seq = requestSeq;
        // The subclass may hand the data on right after hiding the loading: judge once its
        // callback has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (seq == requestSeq && pendingPage != 0) {
                    requestFailed();
                }
            }
        });
    }

    /**
     * Shows one reply. currentPage 1 (or 0: an unpaged list) replaces the rows, a later page
     * appends them; when currentPage reaches lastPage no further page is asked for.
     */
    @SuppressWarnings("unchecked")
    public void simpleRequestData(List data, int currentPage, int lastPage) {
        pendingPage = 0;
        requestSeq++;
        loadingView.hide();
        List rows = data == null ? new ArrayList() : data;
        if (currentPage <= 1) {
            adapter.setNewData(new ArrayList(rows));
            page = 1;
        } else {
            adapter.addData(rows);
            page = currentPage;
        }
        boolean last = currentPage >= lastPage;
        refreshLayout.finishRefresh();
        if (last) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(false);
        }
        showEmptyState();
    }

    /** true: clears the rows and shows the empty state; false: hides the empty state. */
    public void setIsEmpty(boolean isEmpty) {
        if (isEmpty) {
            adapter.setNewData(new ArrayList());
            if (isErr()) {
                adapter.setEmptyView(emptyView());
            }
        } else {
            adapter.isUseEmpty(false);
        }
    }

    // ------------------------------------------------------------------ internals

    private void request(int wanted) {
        pendingPage = wanted;
        requestSeq++;
        if (wanted == 1) {
            refreshLayout.setNoMoreData(false);
        }
        httpRequestData(wanted);
    }

    private void requestFailed() {
        int failed = pendingPage;
        pendingPage = 0;
        requestSeq++;
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        if (failed == 1 && adapter.getData().isEmpty() && isErr()) {
            adapter.setEmptyView(errorView());
        }
    }

    private void showEmptyState() {
        if (isErr()) {
            adapter.setEmptyView(emptyView());
        } else {
            adapter.isUseEmpty(false);
        }
    }

    private View emptyView() {
        if (emptyView == null) {
            View custom = setEmptyView();
            emptyView = custom != null ? custom : createEmptyView(recyclerView);
        }
        return emptyView;
    }

    /** The default empty state (simple_empty_view). */
    protected View createEmptyView(ViewGroup parent) {
        return inflate(getContext(), R.layout.simple_empty_view, null);
    }

    private View errorView() {
        if (errorView == null) {
            errorView = inflate(getContext(), R.layout.simple_error_view, null);
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshLoading();
                }
            });
        }
        return errorView;
    }
}
