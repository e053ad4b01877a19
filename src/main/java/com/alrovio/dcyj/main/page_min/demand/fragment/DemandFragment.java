/*
 * Shows the user's purchase requests in a list that loads in pages. Pull to refresh reloads page
 * 0, and load more asks for the page after the last one loaded. Every request goes through load.
 * On success it either replaces the shared dataList (page 0) or appends to it, then notifies the
 * adapter built over that same list. It also decides from the batch size whether more pages may
 * exist and toggles the empty text. page changes only after a 200 answer, so a failed or rejected
 * load more asks for the same page again next time.
 */
package com.alrovio.dcyj.main.page_min.demand.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.bean.base.JpfPageResult;
import com.alrovio.dcyj.bean.common.DemandData;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My purchase requests (求购), 40 a page from CommonApi.buildDemandListApi; pull to refresh, load
 * more at the end.
 */
public class DemandFragment extends BaseXFragment {

    /**
     * Load more stays on only when a batch brings at least this many rows: 40 rows leave it on,
     * while 39 or none switch it off.
     */
    private static final int PAGE_SIZE = 40;

    private SmartRefreshLayout demand_refresh;
    private RecyclerView demand_re;
    private TextView demand_empty;
    private DemandAdapter adapter;
    /**
     * Shared with the adapter, which is built over this very list; load changes it and then calls
     * notifyDataSetChanged.
     */
    private final List<DemandData> dataList = new ArrayList<>();
    /** zero-based page last asked for */
    private int page;

    public static DemandFragment newInstance() {
        Bundle args = new Bundle();
        DemandFragment fragment = new DemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demand;
    }

    @Override
    protected void initView() {
        super.initView();
        demand_refresh = findViewById(R.id.demand_refresh);
        demand_re = findViewById(R.id.demand_re);
        demand_empty = findViewById(R.id.demand_empty);
        adapter = new DemandAdapter(dataList);
        demand_re.setLayoutManager(new LinearLayoutManager(getContext()));
        demand_re.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        demand_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load(0);
            }
        });
        demand_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load(page + 1);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        load(0);
    }

    /**
     * Reloads the first page (DemandListActivity calls it on every resume). Before the view
     * exists there is nothing to do: initData loads the first page then.
     */
    public void refreshData() {
        // adapter is set in initView, so null here means the view has not been built yet.
        if (adapter == null) return;
        load(0);
    }

    private void load(final int index) {
        CommonApi.buildDemandListApi(index).submit(new RequestBack<ResponseData<JpfPageResult<DemandData>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<DemandData>> data) {
                // Same view-built guard as refreshData, so a callback returns before touching any
                // view while adapter is null.
                if (adapter == null) return;
                finishLoad();
                if (data.getCode() != 200) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                List<DemandData> rows = data.getData() == null ? null : data.getData().getData();
                // Recorded only here, after a 200 answer, so the next load more asks for index +
                // 1.
                page = index;
                // A refresh replaces the list, and any other page appends: with full pages, page 1
                // after page 0 brings the list to 80 rows.
                if (index == 0) dataList.clear();
                if (!ListUtils.isEmpty(rows)) dataList.addAll(rows);
                adapter.notifyDataSetChanged();
                // A null row list also switches load more off.
                demand_refresh.setEnableLoadMore(rows != null && rows.size() >= PAGE_SIZE);
                // Based on the whole list, not the batch: an empty later page keeps the earlier
                // rows and the text stays hidden.
                demand_empty.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(ERR err) {
                if (adapter == null) return;
                finishLoad();
                ToastUtils.show(err.msg);
            }
        });
    }

    private void finishLoad() {
        // Both are finished whichever gesture started the load, because load does not know which
        // one did.
        demand_refresh.finishRefresh();
        demand_refresh.finishLoadMore();
    }

    static class DemandAdapter extends BaseQuickAdapter<DemandData, BaseViewHolder> {
        DemandAdapter(List<DemandData> data) {
            super(R.layout.re_demand_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DemandData item) {
            helper.setText(R.id.re_demand_name, item.getName());
            helper.setText(R.id.re_demand_info, item.getManufacturer() + "  " + item.getSpecification());
            helper.setText(R.id.re_demand_num, "数量：" + item.getQuantity() + "    价格：" + item.getPrice());
            helper.setText(R.id.re_demand_time, "有效期：" + item.expirationTime);
            helper.setText(R.id.re_demand_msg, item.getLeaveMessage());
        }
    }
}
