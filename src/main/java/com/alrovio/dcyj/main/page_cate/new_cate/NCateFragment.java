/*
 * Shows a two-pane category browser backed by two lists, which are shared with their adapters.
 * leftList holds the first-level categories, and rightList holds the tiles the grid shows.
 * initCreate builds the lists and adapters, which initView attaches and initListener hooks up.
 * initData then shows the loader and requests the tree. Every answer goes through setCate, which
 * replaces leftList and hands a position to check. check alone moves the isCheck flag and refills
 * rightList.
 */
package com.alrovio.dcyj.main.page_cate.new_cate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_cate.new_cate.bean.NewCateBean;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tab: first-level categories on the left, the checked one's sub-categories on the
 * right (the category itself when it has none). Tapping a sub-category opens its goods list.
 * Categories come from CommonApi.buildCateNewApi (all levels at once).
 */
public class NCateFragment extends BaseXFragment {

    private SmartRefreshLayout ncate_refresh;
    private RecyclerView ncate_left_re;
    private RecyclerView ncate_right_re;
    private TextView ncate_empty;

    /**
     * Both lists are given to the adapters once and only cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged sees every change.
     */
    private List<NewCateBean> leftList;
    private List<NewCateBean> rightList;
    private NCateLeftAdapter leftAdapter;
    private NCateRightAdapter rightAdapter;

    public static NCateFragment newInstance() {
        Bundle args = new Bundle();
        NCateFragment fragment = new NCateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ncate;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        leftList = new ArrayList<>();
        rightList = new ArrayList<>();
        leftAdapter = new NCateLeftAdapter(leftList);
        rightAdapter = new NCateRightAdapter(rightList);
    }

    @Override
    protected void initView() {
        super.initView();
        ncate_refresh = findViewById(R.id.ncate_refresh);
        // Only pull-to-refresh is used, because a single request returns the whole tree.
        ncate_refresh.setEnableLoadMore(false);
        ncate_left_re = findViewById(R.id.ncate_left_re);
        ncate_left_re.setLayoutManager(new LinearLayoutManager(getContext()));
        ncate_left_re.setAdapter(leftAdapter);
        ncate_right_re = findViewById(R.id.ncate_right_re);
        // The grid shows three sub-category tiles per row.
        ncate_right_re.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ncate_right_re.setAdapter(rightAdapter);
        ncate_empty = findViewById(R.id.ncate_empty);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ncate_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCate();
            }
        });
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is leftList, so the position indexes it directly.
                check(position);
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When the category has no children, the tapped tile is the first-level category
                // itself.
                openGoods(rightList.get(position));
            }
        });
        ncate_empty.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The empty view doubles as a retry button. setCate shows it only when no
                // categories are loaded.
                showLoadingView();
                getCate();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        getCate();
    }

    private void getCate() {
        CommonApi.buildCateNewApi(-1, -1).submit(new RequestBack<ResponseData<List<NewCateBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<NewCateBean>> data) {
                // Stops both the first-load loader and the pull-to-refresh indicator on every
                // answer, whichever one started the request.
                hideLoadingView();
                ncate_refresh.finishRefresh();
                if (data.getCode() == 200) {
                    setCate(data.getData());
                } else {
                    ToastUtils.show(data.getMessage());
                    // A refused answer empties both lists and shows the retry view, even when
                    // categories were shown before.
                    setCate(null);
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ncate_refresh.finishRefresh();
                ToastUtils.show(err.msg);
                // A network failure keeps any categories already shown. Only a load that has
                // nothing yet falls back to the empty view.
                if (leftList.isEmpty()) {
                    setCate(null);
                }
            }
        });
    }

    /**
     * Keeps the checked category across a reload when it is still there, else checks the first.
     */
    private void setCate(List<NewCateBean> list) {
        // Reads the checked id before leftList is replaced. It stays -1 when nothing is checked,
        // as on the first load.
        int checkedId = -1;
        for (NewCateBean bean : leftList) {
            if (bean.isCheck) {
                checkedId = bean.id;
            }
        }
        leftList.clear();
        if (!ListUtils.isEmpty(list)) {
            leftList.addAll(list);
        }
        // The list counts as empty for a null reply, an empty reply or a refused answer, and in
        // each case the retry view replaces both panes.
        boolean empty = leftList.isEmpty();
        ncate_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        ncate_left_re.setVisibility(empty ? View.GONE : View.VISIBLE);
        ncate_right_re.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Defaults to the first category. For example, if id 7 was checked and the new reply has
        // it at index 3, position becomes 3; if id 7 is gone, position stays 0.
        int position = 0;
        for (int i = 0; i < leftList.size(); i++) {
            if (leftList.get(i).id == checkedId) {
                position = i;
            }
        }
        // check would call leftList.get on an empty list, so the empty case only clears the grid
        // and redraws both lists.
        if (empty) {
            rightList.clear();
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        } else {
            check(position);
        }
    }

    private void check(int position) {
        for (int i = 0; i < leftList.size(); i++) {
            // Marks exactly one category. The left adapter's highlight and setCate's next reload
            // both read these flags.
            leftList.get(i).isCheck = i == position;
        }
        leftAdapter.notifyDataSetChanged();
        NewCateBean root = leftList.get(position);
        rightList.clear();
        // A category without children appears as its own single tile, so its goods can still be
        // opened.
        if (ListUtils.isEmpty(root.children)) {
            rightList.add(root);
        } else {
            rightList.addAll(root.children);
        }
        rightAdapter.notifyDataSetChanged();
        // Each newly checked category starts the grid at the top.
        ncate_right_re.scrollToPosition(0);
    }

    private void openGoods(NewCateBean cate) {
        GoodsWords words = new GoodsWords();
        // The goods list is filtered by the tapped category's id and receives its name.
        words.pharmaCategoryId = cate.id;
        GoodsListActivity.start(getContext(), cate.name, words);
    }
}
