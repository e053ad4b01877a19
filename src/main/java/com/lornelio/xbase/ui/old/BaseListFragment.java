package com.lornelio.xbase.ui.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list screen: an optional fixed header (onCreateTopView), then a pull-to-refresh list with
 * load-more, and an empty view (createRefreshEmptyView) shown while the list holds no rows.
 * <p>
 * Pages count from 0. initData loads page 0; a pull reloads page 0 and replaces the rows; a
 * load-more asks for the next page and appends its rows. Each requestData(page) must be answered
 * by exactly one setRequestData(page, list), with null when the request failed. An empty page
 * ends load-more; a failed page can be asked for again.
 */
public abstract class BaseListFragment extends Fragment {

    private final List<Object> dataList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private ListAdapter adapter;
    /** Last page whose rows are in the list; -1 before the first page arrives. */
    private int currentPage = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_list, container, false);
        FrameLayout topLayout = root.findViewById(R.id.blist_top);
        refreshLayout = root.findViewById(R.id.blist_refresh);
        recyclerView = root.findViewById(R.id.blist_re);
        emptyLayout = root.findViewById(R.id.blist_empty);

        View top = onCreateTopView(topLayout);
        if (top != null) {
            topLayout.addView(top);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        View empty = createRefreshEmptyView(emptyLayout);
        if (empty != null) emptyLayout.addView(empty);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(canRefresh());
        refreshLayout.setEnableLoadMore(canLoadmore());
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> requestData(currentPage + 1));
        updateEmpty();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshLayout = null;
        recyclerView = null;
        emptyLayout = null;
    }

    /**
     * Loads page 0. Subclasses that override it call super to keep the first load.
     */
    protected void initData() {
        refresh();
    }

    /** Reloads from page 0; the rows are replaced when the page arrives. */
    public void refresh() {
        if (refreshLayout != null) refreshLayout.setNoMoreData(false);
        requestData(0);
    }

    /**
     * Answer to requestData(page). list null = the request failed: the rows stay as they are.
     */
    protected void setRequestData(int page, List<?> list) {
        if (refreshLayout == null) return; // the view is gone
        if (page <= 0) {
            refreshLayout.finishRefresh(list != null);
            if (list != null) {
                dataList.clear();
                dataList.addAll(list);
                currentPage = 0;
                if (list.isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
        } else {
            if (page != currentPage + 1) {
                // Answer to a load-more that a refresh has overtaken.
                refreshLayout.finishLoadMore();
                return;
            }
            if (list == null) {
                refreshLayout.finishLoadMore(false);
            } else if (list.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                dataList.addAll(list);
                currentPage = page;
                refreshLayout.finishLoadMore();
            }
        }
        adapter.notifyDataSetChanged();
        updateEmpty();
    }

    private void updateEmpty() {
        if (emptyLayout == null) return;
        boolean empty = dataList.isEmpty() && currentPage >= 0;
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public Object getData(int position) {
        return dataList.get(position);
    }

    public int getDataCount() {
        return dataList.size();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected abstract View onCreateTopView(ViewGroup parent);

    protected abstract View createRefreshEmptyView(ViewGroup parent);

    protected abstract void requestData(int page);

    protected abstract RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract boolean canLoadmore();

    protected abstract boolean canRefresh();

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateRvViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindRvViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
