/*
 * Searches and lists goods using a GoodsWords filter passed in as JSON. A top view changes the
 * sort order, a right-side drawer holds a ScreenFragment for screening, and a search screen
 * started for a result sets the keywords. Each of these changes edits the shared words object and
 * passes it to goods_list_view.setData to reload. The list view's own refresh and the outer
 * goods_refresh are switched by columnType so that exactly one of them is enabled. A banner above
 * the list is filled from an ad request keyed by columnType.
 */
package com.alrovio.dcyj.main.page_home.goods_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.dialog.MenuPop;
import com.alrovio.dcyj.main.page_cate.new_cate.bean.NewCateBean;
import com.alrovio.dcyj.main.page_home.goods_list.bean.GoodsTopBean;
import com.alrovio.dcyj.main.page_home.goods_list.screen.ScreenFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.imp.IScreenUI;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsBannerView;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsListView;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsTopView;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_min.msg.MsgClass;
import com.alrovio.dcyj.module.hunt.HuntActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends BaseXActivity implements IScreenUI, OnAppListener.OnViewChangeListener {

    /**
     * A null title is stored as an empty string. The filter travels as a JSON string and is parsed
     * back in initCreate.
     */
    public static void start(Context context, String title, GoodsWords words) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("title", title == null ? "" : title);
        intent.putExtra("words", JSON.toJSON(words).toString());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    private DrawerLayout drawerLayout;
    private SmartRefreshLayout goods_refresh;//商品列表的刷新
    private GoodsListView goods_list_view;//List列表的view
    private GoodsTopView goods_top_view;//列表头部的view

    private LinearLayout goods_lyout_view;//用于添加head_top_banner的view
    private GoodsBannerView goods_banner_view;//商品搜索第一次进来的上部的img列表


    private GoodsWords words;
    private ScreenFragment screenFragment;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setToolbarRightView(getRight());//右边的按钮和弹框
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String wordsStr = intent.getStringExtra("words");
            setTitleText(title);
            try {
                words = JSONTools.fromJson(wordsStr, GoodsWords.class);
                if (words == null) words = new GoodsWords();
            } catch (Exception e) {
                // On unreadable JSON the activity finishes. It still assigns an empty GoodsWords,
                // because saveInitValue below would otherwise be called on null while the rest of
                // creation completes.
                Toast.makeText(this, "参数错误,请重新进入", Toast.LENGTH_SHORT).show();
                finish();
                words = new GoodsWords();
            }
        } else {
            words = new GoodsWords();
        }
        words.saveInitValue();
        Tools.getUpApp(this);

    }

    @Override
    protected void initView() {
        goods_lyout_view = findViewById(R.id.goods_lyout_view);
        goods_refresh = findViewById(R.id.goods_refresh);
        // Both refreshes start off. getGoodIndex later turns on exactly one of this or the list's
        // own refresh, depending on columnType.
        goods_refresh.setEnableRefresh(false);
        goods_refresh.setEnableLoadMore(false);
        goods_top_view = findViewById(R.id.goods_top_view);
        goods_top_view.setOnViewChangeListener(this);
        goods_list_view = findViewById(R.id.goods_list_view);
        drawerLayout = findViewById(R.id.drawerlayout);
        screenFragment = ScreenFragment.newInstance();
        setGoodsView();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_srceen, screenFragment).commit();

    }

    @Override
    protected void initData() {
        super.initData();
        // The filter is given to the list before the refresh layouts are wired. getGoodIndex runs
        // last because it uses goods_list_view.getRefresh().
        goods_list_view.setData(words);
        goods_list_view.setRefresh(goods_refresh, goods_lyout_view);
        getGoodIndex();
    }


    @Override
    protected void initListener() {
        super.initListener();
        goods_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                goods_list_view.refresh();
            }
        });
        //item点击
        goods_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemGo.goods_start_go(GoodsListActivity.this, goods_list_view.getAdapter(), view, position);
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer collapses the company and category panels. It reloads only
                // when the filter's string form differs from getOldString, so closing without
                // changes sends no new request.
                screenFragment.changeCompany(false, false);
                screenFragment.changeCate(false, null, false);
                if (words != null && !words.toString().equals(words.getOldString())) {
                    goods_list_view.setData(words);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void setGoodsView() {
        if (goods_banner_view == null) goods_banner_view = new GoodsBannerView(this);
        goods_lyout_view.removeAllViews();
        goods_lyout_view.addView(goods_banner_view);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: the fragment may consume it first, then an open right
        // drawer is closed, and only then does the activity finish.
        if (screenFragment != null && screenFragment.onBackPressed()) return;
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) drawerLayout.closeDrawer(Gravity.RIGHT);
        else finish();
    }

    private MsgClass msgClass;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // msgClass is created in getRight, so it is null only if the toolbar view was never built.
        if (msgClass != null) msgClass.unRegister();
    }

    @Override
    public GoodsWords getWords() {
        return words;
    }

    @Override
    public void changeCompany(boolean isOpen, boolean canScroll) {
        screenFragment.changeCompany(isOpen, canScroll);
    }

    @Override
    public void changeCate(boolean isOpen, NewCateBean root, boolean canScroll) {
        screenFragment.changeCate(isOpen, root, canScroll);
    }

    @Override
    public void update() {
        screenFragment.update();
    }

    @Override
    public void onReset() {
        screenFragment.onReset();
    }

    @Override
    public void onEnsure() {
        // No reload happens here directly. Closing the drawer triggers onDrawerClosed, which
        // reloads if the filter changed.
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 122 matches the one passed to HuntActivity.start in getRight. The reload below runs
        // for any result, so a cancelled search still reloads with the unchanged words.
        if (requestCode == 122 && resultCode == HuntActivity.RESULT_HUNT) {
            if (data != null) {
                words.searchType = data.getIntExtra("searchType", 0);
                words.keyWords = data.getStringExtra("keyWords");
            }
        }
        goods_list_view.setData(words);
    }

    @Override
    public void onCallback(int i, Object... objects) {
        // Only event 101 is handled. Types 0, 1 and 2 set sortType to 2, 1 and 3 and read the
        // direction from objects[1]: for example, type 1 with objects[1] equal to 2 gives sortType
        // 1 and sortOrder 0, and any other direction value gives 1. Type 3 fixes sortType 6 with
        // sortOrder 1. Type 4 only opens the drawer.
        if (i == 101) {
            int type = (int) objects[0];
            switch (type) {
                // 4:展示筛选
                case 0:
                    words.sortType = 2;
                    words.sortOrder = (int) objects[1] == 2 ? 0 : 1;
                    goods_list_view.setData(words);
                    break;
                case 1:
                    words.sortType = 1;
                    words.sortOrder = (int) objects[1] == 2 ? 0 : 1;
                    goods_list_view.setData(words);
                    break;
                case 2:
                    words.sortType = 3;
                    words.sortOrder = (int) objects[1] == 2 ? 0 : 1;
                    goods_list_view.setData(words);
                    break;
                case 3:
                    words.sortType = 6;
                    words.sortOrder = 1;
                    goods_list_view.setData(words);
                    break;
                case 4:
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    break;
            }

        }
    }


    //----------------------------------点击事件------------------------------------------------------------------

    private View getRight() {
        View view = View.inflate(this, R.layout.view_goods_right_top, null);
        ImageView ivMore = view.findViewById(R.id.iv_btn_more);
        ImageView ivHunt = view.findViewById(R.id.iv_btn_hunt);

        // Kept in a field so onDestroy can unregister it.
        msgClass = new MsgClass(this, ivMore);

        ivMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new MenuPop(GoodsListActivity.this).showPopupWindow(ivMore);
            }
        });
        ivHunt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HuntActivity.start(GoodsListActivity.this, 122);
            }
        });

        return view;
    }

    //获取头部广告的信息
    public void getGoodIndex() {

        //columnType 设置头部是隐藏还是显示
        if (words.columnType < 1) {
            // A columnType below 1 shows the sort bar and lets the inner list refresh itself.
            // Otherwise the bar is hidden and the outer goods_refresh takes over pull-to-refresh.
            goods_top_view.setVisibility(View.VISIBLE);
            goods_refresh.setEnableRefresh(false);
            goods_list_view.getRefresh().setEnableRefresh(true);
        } else {
            goods_top_view.setVisibility(View.GONE);
            goods_refresh.setEnableRefresh(true);
            goods_list_view.getRefresh().setEnableRefresh(false);
        }

        Map<String, Object> map = new HashMap<>();
        // The ad page is chosen by the same columnType that decided the layout above.
        map.put("page_name", words.columnType);
        map.put("client_type", "1");/*客户端类型*/
        OKHttp.get(map, "https://shop.example/api/ad/index", new StringCallBack<HttpRoot<GoodsTopBean>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<GoodsTopBean>> response) {

                // A missing payload or poster leaves the banner untouched. Only the single
                // specialPoster is shown, wrapped as a one-item list.
                if (response.body().data == null) return;
                if (response.body().data.specialPoster != null) {
                    List<HomeBanner> lists = new ArrayList<>();
                    lists.add(response.body().data.specialPoster);
                    goods_banner_view.setAdvDatas(lists);
                }
            }
        });

    }

}
