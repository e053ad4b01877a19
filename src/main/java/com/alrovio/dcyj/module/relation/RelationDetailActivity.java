package com.alrovio.dcyj.module.relation;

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
import com.lornelio.xbase.qk.impi.RequestBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.adapter.GoodsListAdapter;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

import java.util.ArrayList;

/**
 * 组合关联: the goods of one combination deal (/goods/listCombinationGoods), titled with its name.
 */
public class RelationDetailActivity extends BaseXActivity {

    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, RelationDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private String id;
    private SmartRefreshLayout common_refresh;
    private RecyclerView common_re;
    private GoodsListAdapter adapter;
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        isTopVisible(true);
        isTitleVisible(true);
        String name = getIntent().getStringExtra("name");
        setTitleText(name == null ? "组合套餐" : name);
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
        adapter.isUseEmpty(false);
        common_refresh.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        common_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
                GoodsItemGo.goods_start_go(RelationDetailActivity.this, adapter, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        load(0);
    }

    /**
     * p is zero-based (the builder sends p + 1).
     */
    private void load(final int p) {
        CommonApi.buildRelationDetailApi(id, "", "", "", p).submit(new RequestBack<ResponseData<XPageList<Goods>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XPageList<Goods>> data) {
                hideLoadingView();
                common_refresh.finishRefresh();
                common_refresh.finishLoadMore();
                if (data.getCode() != 200 || data.getData() == null) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                page = p;
                adapter.isUseEmpty(true);
                if (p == 0) adapter.setNewData(data.getData().list == null ? new ArrayList<>() : data.getData().list);
                else if (data.getData().list != null) adapter.addData(data.getData().list);
                common_refresh.setEnableLoadMore(data.getData().pageNumber < data.getData().totalPage);
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                common_refresh.finishRefresh();
                common_refresh.finishLoadMore();
                ToastUtils.show("查询失败,请检查网络是否通畅");
            }
        });
    }
}
