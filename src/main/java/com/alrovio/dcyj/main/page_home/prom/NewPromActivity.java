/*
 * Hosts the promotion area screen: a collapsing header with banner, coupon and entry views above a
 * horizontal title strip and a ViewPager2 with one NewPromFragment per title. initData shows a
 * loading view and calls getHttp, which fills the header and rebuilds titles and pages from one
 * response; pull-to-refresh sends the same request again. Tapping a title and swiping to a page
 * both go through seletTime, which moves the isCheck flag, and then scroll the strip to that
 * title. titleList is shared with titleAdapter, so the flags seletTime writes are what the adapter
 * paints.
 */
package com.alrovio.dcyj.main.page_home.prom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_home.home.bean.PromItem;
import com.alrovio.dcyj.main.page_home.home.bean.PromTitleBean;
import com.alrovio.dcyj.main.page_home.home.view.HomeAdvView;
import com.alrovio.dcyj.main.page_home.home.view.HomeBannerView;
import com.alrovio.dcyj.main.page_home.home.view.HomeCouponsView;
import com.alrovio.dcyj.main.page_home.prom.list.NewPromFragment;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ViewPager2Adapter;
import com.alrovio.dcyj.views.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewPromActivity extends BaseXActivity {
    private HomeBannerView prom_banner_view;
    private HomeCouponsView prom_coup_view;
    private HomeAdvView prom_adv_view;
    private AppBarLayout prom_appbar;
    private SmartRefreshLayout prom_refresh;
    private RecyclerView prom_title_re;
    private ViewPager2 prom_pager;

    private CenterLayoutManager centerLayoutManager;
    private List<PromTitleBean> titleList;
    private NPTitleAdapter titleAdapter;

    private ArrayList<Fragment> fragmentList;
    private ViewPager2Adapter pager2Adapter;

    /**
     * Starts the screen with no extras; everything it shows comes from its own request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewPromActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prom;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("促销专区");
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // The adapter is built here on an empty list, so initView can attach it before any data
        // arrives.
        titleAdapter = new NPTitleAdapter(titleList);
    }

    @Override
    protected void initView() {
        super.initView();
        prom_banner_view = findViewById(R.id.prom_banner_view);
        prom_coup_view = findViewById(R.id.prom_coup_view);
        prom_adv_view = findViewById(R.id.prom_adv_view);
        prom_appbar = findViewById(R.id.prom_appbar);

        prom_refresh = findViewById(R.id.prom_refresh);
        // Only pull-to-refresh is used here; each page's goods list handles its own paging.
        prom_refresh.setEnableLoadMore(false);

        prom_title_re = findViewById(R.id.prom_title_re);
        prom_title_re.setAdapter(titleAdapter);

        // The click and page-change callbacks call this manager's smoothScrollToPosition to bring
        // the selected title into view.
        centerLayoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        prom_title_re.setLayoutManager(centerLayoutManager);

        prom_pager = findViewById(R.id.prom_pager);

        // Allow the app bar to be dragged even when the content below it is not scrollable
        prom_appbar.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams llp = (CoordinatorLayout.LayoutParams) prom_appbar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) llp.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        prom_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHttp();
            }
        });

        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tap path: update the colours, switch the page, then scroll the strip. When the
                // page actually changes, setCurrentItem also fires onPageSelected below, which
                // repeats the selection and scroll for the same position.
                seletTime(position);
                prom_pager.setCurrentItem(position);
                centerLayoutManager.smoothScrollToPosition(prom_title_re, new RecyclerView.State(), position);
            }
        });
        prom_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swipe path: keeps the highlighted and scrolled title in step with the page that
                // is shown.
                seletTime(position);
                centerLayoutManager.smoothScrollToPosition(prom_title_re, new RecyclerView.State(), position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        getHttp();
    }

    /**
     * One request serves both the first load and every refresh. Each header section is only
     * updated when its list is non-empty, so an empty list leaves the content already shown in
     * place.
     */
    private void getHttp() {
        CommonApi.buildadPromotionByApp().submit(new RequestBack<ResponseData<PromItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PromItem> data) {
                // Loading and refresh indicators stop before the code check, so they also stop on
                // a non-200 response.
                hideLoadingView();
                prom_refresh.finishRefresh();
                if (data.getCode() == 200) {
                    if (!ListUtils.isEmpty(data.getData().promotionalBanner)) {
                        prom_banner_view.setAdvDatas(data.getData().promotionalBanner);
                    }
                    if (!ListUtils.isEmpty(data.getData().promotionalCoupon)) {
                        prom_coup_view.setData(data.getData().promotionalCoupon);
                    }
                    if (data.getData().promotionalEntry != null && !ListUtils.isEmpty(data.getData().promotionalEntry)) {
                        prom_adv_view.setData(data.getData().promotionalEntry);
                    }

                    if (!ListUtils.isEmpty(data.getData().promotionalInfo)) {
                        // The field is replaced with the response list. Until setNewData below
                        // runs, titleAdapter still holds the old list; after that, seletTime and
                        // the adapter work on the same list.
                        titleList = data.getData().promotionalInfo;
                        // The first title starts checked, to match the first page shown when the
                        // new pager adapter is set.
                        titleList.get(0).isCheck = true;

                        // Pages are rebuilt on each refresh. A new ViewPager2Adapter is created
                        // over the new fragments rather than reusing the old adapter.
                        fragmentList.clear();
                        for (int i = 0; i < titleList.size(); i++) {
                            fragmentList.add(NewPromFragment.newInstance(titleList.get(i)));
                        }
                        pager2Adapter = new ViewPager2Adapter(NewPromActivity.this, fragmentList);
                        prom_pager.setAdapter(pager2Adapter);

                        titleAdapter.setNewData(titleList);
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
                // On failure the screen shows a toast and closes, so a failed pull-to-refresh also
                // leaves the page.
                prom_refresh.finishRefresh();
                CmToast.showLong(NewPromActivity.this, "查询失败");
                hideLoadingView();
                finish();
            }
        });
    }


    /**
     * Clears every flag, then sets one, so exactly one title is checked. For example, with titles
     * A, B, C and position 2, only C ends up checked. position must be a valid index into
     * titleList. notifyDataSetChanged redraws every row, which also recomputes each row's width in
     * NPTitleAdapter.
     */
    private void seletTime(int position) {
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).isCheck = false;
        }

        titleList.get(position).isCheck = true;

        titleAdapter.notifyDataSetChanged();

    }
}
