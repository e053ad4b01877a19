/*
 * Home-page section with a horizontal row of four tabs above a two-column goods grid. iniCreate
 * builds the tab data and both adapters, iniView attaches them to their RecyclerViews, and
 * initListener wires the clicks, so that order is required. A tab tap records the tab's
 * goods_package_id as type and reports the tab through the base class listener. getType, getPage
 * and setPage expose the paging state, and simpleRequestData takes each loaded page back,
 * replacing or appending rows and toggling load-more on the supplied refresh layout.
 */
package com.alrovio.dcyj.main.page_home.home.view.but;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeButListBase;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.item.GoodsAddPop;

import java.util.ArrayList;
import java.util.List;

public class HomeButGoodsListView extends BaseXViewGroup {

    private RecyclerView tjbut_re;
    private RecyclerView tjbut_title_re;
    private HomeButGoodsAdapter adapter;
    private List<HomeButListBase> itemList;
    private List<HomeButTitleInfo> titleList;
    private HomeButTitleAdapter titleAdapter;
    /**
     * Last page number passed to simpleRequestData; it is 0 before any load.
     */
    private int page = 0;
    /**
     * goods_package_id of the selected tab; after creation it changes only on a tab tap.
     */
    private int type = 1;

    public HomeButGoodsListView(Context context) {
        super(context);
    }

    public HomeButGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeButGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeButGoodsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);

        itemList = new ArrayList<>();
        adapter = new HomeButGoodsAdapter(itemList);

        titleList = new ArrayList<>();
        titleList.add(new HomeButTitleInfo("热销商品",1));//1
        titleList.add(new HomeButTitleInfo("猜您喜欢",2));//2
        titleList.add(new HomeButTitleInfo("常购清单",3));//3
        titleList.add(new HomeButTitleInfo("近效特卖",4));//4

        // The first tab starts selected and type is set to its id, 1, so the highlighted tab and
        // getType agree before any tap.
        titleList.get(0).isChack = true;
        titleAdapter = new HomeButTitleAdapter(titleList);

        type = 1;
    }

    @Override
    public void iniView() {
        super.iniView();

        tjbut_re = findViewById(R.id.tjbut_re);
        tjbut_re.setAdapter(adapter);
        tjbut_re.setLayoutManager(new GridLayoutManager(getContext(), 2));
        tjbut_re.setNestedScrollingEnabled(false);

        tjbut_title_re = findViewById(R.id.tjbut_title_re);
        tjbut_title_re.setAdapter(titleAdapter);
        tjbut_title_re.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tjbut_title_re.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();

        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every flag is cleared before the tapped one is set, so exactly one tab is
                // highlighted once notifyDataSetChanged redraws the row.
                for (int i = 0; i < titleList.size(); i++) {
                    titleList.get(i).isChack = false;
                }
                HomeButTitleInfo titleInfo = titleList.get(position);
                titleInfo.isChack = true;
                type = titleInfo.goods_package_id;
                // Code 100 carries the tapped HomeButTitleInfo to the base class listener; type
                // has already been updated when the callback fires.
                getListener().onCallback(100, titleInfo);
                titleAdapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.home_but_lyout:
                        Goods item = itemList.get(position).goodsList;
                        // An id of 0 is treated as missing: a toast is shown and no detail page
                        // opens.
                        if (item.getId() == 0) {
                            ToastUtils.show("未查询到商品信息");
                            return;
                        }
                        GoodsDetailActivity.start(getContext(), item.getId());
                        break;
                    case R.id.home_but_add:
                        final Goods item_go = itemList.get(position).goodsList;
                        if (item_go.getQuantity() > 0) {
                            GoodsAddPop addPop = new GoodsAddPop(getContext(), GoodsAddPop.setData(item_go));
                            addPop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                                @Override
                                public void onCallback(int code, Object... data) {
                                    try {
                                        // The popup reports the added amount as a Double in
                                        // data[0]. It is truncated to int and added to the
                                        // existing basket count, e.g. 2.0 on a count of 3 gives 5,
                                        // and only that row is then refreshed with a false
                                        // payload. A wrong type or a missing element is caught and
                                        // logged, and the count stays unchanged.
                                        int num = (int) ((Double) data[0]).doubleValue();
                                        item_go.setCartBasketNum(num + item_go.getCartBasketNum());
                                        adapter.notifyItemChanged(position, false);
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                }
                            });
                            addPop.show();
                        } else {
                            ToastUtils.show("暂无库存");
                        }
                        break;
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_tjbut;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void simpleRequestData(List list, int p, int pageCount, SmartRefreshLayout refreshLayout) {
        // A null list clears the grid and returns without changing page or the load-more state.
        if (list == null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        page = p;
        // Load-more is disabled once p reaches pageCount. With p = 3 and pageCount = 3, the rows
        // are appended and no further page is offered.
        if (p >= pageCount) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Page 1 or lower replaces all rows; higher pages are appended.
        if (p <= 1) {
            adapter.getData().clear();
            adapter.addData(list);
        } else {
            adapter.addData(list);
        }
    }
}
