/*
 * Builds the home screen: it binds every section view once, then fills them when a parent fragment
 * hands over home data through setHomeData. setHomeData fills the banner, marquee and shortcut
 * rows itself and then fires several independent requests, each writing only its own section, so
 * responses may arrive in any order. The getFloor request always goes on to getDiyFloorv2, which
 * merges two of its items into the two-product floor. Pull-to-refresh asks the NewBaseFragment set
 * through setBaseFragment to reload, and hideLoeading and setButImg are the calls that end the
 * refresh and recolor the screen. initView must run before setHomeData or any loader, since every
 * view field is looked up there.
 */
package com.alrovio.dcyj.main.page_home.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.common.HomeItem;
import com.alrovio.dcyj.bean.common.HomeUnit;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.home.bean.HomeHongBaoBean;
import com.alrovio.dcyj.main.page_home.home.bean.NewHomeItem;
import com.alrovio.dcyj.main.page_home.home.flgmt.XButNewfragment;
import com.alrovio.dcyj.main.page_home.home.pop.HomeAdvertisementPop;
import com.alrovio.dcyj.main.page_home.home.quee.HomeMarqueeView;
import com.alrovio.dcyj.main.page_home.home.view.HomeAcrossbannerItemView;
import com.alrovio.dcyj.main.page_home.home.view.HomeBannerView;
import com.alrovio.dcyj.main.page_home.home.view.HomeDfcView;
import com.alrovio.dcyj.main.page_home.home.view.HomeFCView;
import com.alrovio.dcyj.main.page_home.home.view.HomeHbView;
import com.alrovio.dcyj.main.page_home.home.view.HomeShortcutView;
import com.alrovio.dcyj.main.page_home.home.view.XHomePtView;
import com.alrovio.dcyj.main.page_home.home.view.but.HomeButTitleInfo;
import com.alrovio.dcyj.main.page_home.home.view.dc_brand.HomeDcBrandView;
import com.alrovio.dcyj.main.page_home.home.view.ms_list.HomeMsView;
import com.alrovio.dcyj.main.page_home.home.view.reco_four_list.XHomeRecoFourView;
import com.alrovio.dcyj.main.page_home.home.view.reco_three.HomeRecoThreeView;
import com.alrovio.dcyj.main.page_home.home.view.reco_two.HomeRecoTwoView;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeColorBean;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXActTitle;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXBrandList;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXItem;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  新版首页
 */
public class XNewHomeFragment extends BaseXFragment {

    /**
     * Owner that performs the actual reload on pull-to-refresh; stays null until setBaseFragment
     * is called, and then refresh requests nothing.
     */
    private NewBaseFragment baseFragment;
    private SmartRefreshLayout home_xnew_refresh;
    private ClassicsHeader home_xnew_refresh_top;
    private ClassicsFooter home_xnew_refresh_but;
    private RelativeLayout new_home_butbg;
    private ImageView new_home_butimg;
    private HomeBannerView home_banner_view; //轮播
    private HomeMarqueeView home_quee_view; //跑马灯
    private HomeAcrossbannerItemView home_acrban1_view; //通栏1
    private HomeShortcutView home_short_view; //快捷入口
    private HomeMsView home_ms_view; //秒杀
    private XHomePtView home_pt_view; //拼团
    private HomeRecoTwoView home_reco2_view; //推荐:两个商品
    private HomeRecoThreeView home_reco3_view; //推荐:三个商品
    private HomeAcrossbannerItemView home_acrban2_view; //通栏2
    private HomeDcBrandView home_dcbrand_view; //品牌
    private XHomeRecoFourView home_four_view;  //推荐:4个商品
    private HomeDfcView home_dfc_view; //右侧飘浮

    private HomeFCView home_fc_view; //咨询
    private AppBarLayout main_appbar;

    private ViewPager view_but_pager;
    private SlidingTabLayout view_but_tab;
    private MyPagerAdapter pagerAdapter;
    /**
     * Tab titles for the bottom pager, kept index-aligned with fragmentList: entry i titles
     * fragment i. Both are created in initCreate and rebuilt together in setPage.
     */
    private ArrayList<String> stringList;
    private ArrayList<Fragment> fragmentList;
    private HomeXItem data;

    private HomeHbView home_hb_view;

    /**
     * Attaches an empty argument Bundle, so callers get a fragment with non-null arguments but no
     * values in them.
     */
    public static XNewHomeFragment newInstance() {
        Bundle args = new Bundle();
        XNewHomeFragment fragment = new XNewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_home_xnew;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        stringList=new ArrayList<>();
        fragmentList=new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        home_xnew_refresh = findViewById(R.id.home_xnew_refresh);
        // Only pull-down refresh is used; the footer is still recolored in setButImg and finished
        // in hideLoeading.
        home_xnew_refresh.setEnableLoadMore(false);
        home_xnew_refresh_top = findViewById(R.id.home_xnew_refresh_top);
        home_xnew_refresh_but = findViewById(R.id.home_xnew_refresh_but);
        new_home_butbg = findViewById(R.id.new_home_butbg);
        new_home_butimg = findViewById(R.id.new_home_butimg);
        home_banner_view = findViewById(R.id.home_banner_view);
        home_quee_view = findViewById(R.id.home_quee_view);
        home_acrban1_view = findViewById(R.id.home_acrban1_view);
        home_short_view = findViewById(R.id.home_short_view);
        home_ms_view = findViewById(R.id.home_ms_view);
        home_pt_view = findViewById(R.id.home_pt_view);
        home_reco2_view = findViewById(R.id.home_reco2_view);
        home_reco3_view = findViewById(R.id.home_reco3_view);
        home_acrban2_view = findViewById(R.id.home_acrban2_view);
        home_dcbrand_view = findViewById(R.id.home_dcbrand_view);
        home_four_view = findViewById(R.id.home_four_view);
        home_dfc_view = findViewById(R.id.home_dfc_view);
        home_hb_view = findViewById(R.id.home_hb_view);
        home_fc_view = findViewById(R.id.home_fc_view);
        main_appbar = findViewById(R.id.main_appbar);
        view_but_pager = findViewById(R.id.view_but_pager);
        view_but_tab = findViewById(R.id.view_but_tab);
        // pagerAdapter is not built until setPage runs, so the pager shows no pages until the
        // recommended-title request returns a non-empty list.
        view_but_pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        home_xnew_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloading both home data and the color theme goes through the owner; the
                // indicator is stopped later by hideLoeading, not here.
                if (baseFragment != null) {
                    baseFragment.getHome();
                    baseFragment.getColor();
                }
            }
        });
    }

    public void setBaseFragment(NewBaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void setHomeData(NewHomeItem data) {
        // show_service alone decides whether the consultation view is shown, on every call.
        if (data.show_service) {
            home_fc_view.setVisibility(View.VISIBLE);
        } else {
            home_fc_view.setVisibility(View.GONE);
        }
        //banner
        if (!ListUtils.isEmpty(data.banner)) {
            // An empty banner list leaves whatever banner was set before, unlike the marquee
            // below, which is set with whatever value arrives.
            home_banner_view.setAdvDatas(data.banner);
        }
        home_quee_view.setData(data.Broadcast);
        if (!ListUtils.isEmpty(data.app_entry)) {
            home_short_view.setData(data.app_entry, data.getApp_entry_num());
        }
        // These loaders all start at once and each writes only the views it owns; getFloor is the
        // only one that also starts another request (getDiyFloorv2).
        getFloor();
        getCenterBanner();
        getDiyFloor();
        getBrandFloor();
        getHomeAdv();
        getRightPop();
        getHongbaoPop();
        getRecommendedTitleFloor();
    }


    //广告
    private void getCenterBanner() {
        // Loads the "index" ad group and feeds two across-banner views from the units keyed
        // "mainpushappD" and "mainpushappE".
        CommonApi.buildAdvApi("index").submit(
                new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                        if (data.getCode() == 200) {
                            // If either key is missing, the NullPointerException is swallowed
                            // before any setData runs, so neither banner is updated; the same 0.21
                            // value is passed to both views.
                            try {
                                List<HomeItem> list1 = data.getData().get("mainpushappD").getItems();
                                List<HomeItem> list2 = data.getData().get("mainpushappE").getItems();
                                home_acrban1_view.setData(list1, 0.21);
                                home_acrban2_view.setData(list2, 0.21);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailed(ERR error) {
                    }
                });
    }

    /**
     * Fetches the activity floors for flash sale and group buy, then always continues with
     * getDiyFloorv2, passing the parsed item or null.
     */
    private void getFloor() {
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "1");
        OKHttp.get(map, "https://www.shop.example/api/index/floor/all_activities", new StringCallBack<HttpRoot<HomeXItem>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<HomeXItem>> response) {
                HomeXItem data = response.body().data;
                if (data == null) {
                    // Even with no activity data the two-product floor still loads, just without
                    // the special and mzhg entries.
                    getDiyFloorv2(null);
                    return;
                }
                home_ms_view.setData(data.seckillData);
                home_pt_view.setData(data.teamBuyData);
                // data is handed on so its specialDate and mzhgDate can be appended to the
                // two-product list after that request returns.
                getDiyFloorv2(data);
            }

            @Override
            public void onError(Response<HttpRoot<HomeXItem>> response) {
                // On failure the error is logged and the two-product floor is still requested,
                // same as for an empty body.
                LogUtils.e(response.getException().getMessage());
                getDiyFloorv2(null);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //自定义推荐:4个
    private void getDiyFloor() {
        // Fills the four-product floor with the server list as returned; failures leave the view
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "1");
        OKHttp.get(map, "https://www.shop.example/api/index/floor/custom", new StringCallBack<HttpRoot<List<HomeXActTitle>>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<List<HomeXActTitle>>> response) {
                home_four_view.setData(response.body().data);
            }

            @Override
            public void onError(Response<HttpRoot<List<HomeXActTitle>>> response) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //自定义推荐:商品两个
    private void getDiyFloorv2(HomeXItem data) {
        // data may be null; it is captured by the callback and only read after the customV2
        // response arrives.
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "1");
        OKHttp.get(map, "https://www.shop.example/api/index/floor/customV2", new StringCallBack<HttpRoot<List<HomeXActTitle>>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<List<HomeXActTitle>>> response) {
                List<HomeXActTitle> titleList = response.body().data;
                // A null server list is replaced by an empty one so the extra entries below can
                // still be shown alone.
                if (titleList == null) {
                    titleList = new ArrayList<>();
                }
                // Each extra entry is added only when it exists and has a non-empty list; before
                // adding, its url and target_type 5 are written onto the object. Example: two
                // server titles plus both extras gives four entries in the order server, server,
                // special, mzhg.
                if (!(data == null || data.specialDate == null)) {
                    if (!ListUtils.isEmpty(data.specialDate.list)) {
                        data.specialDate.url = "/specialZone?groupId=1";
                        data.specialDate.target_type = 5;
                        titleList.add(data.specialDate);
                    }
                }
                if (!(data == null || data.mzhgDate == null)) {
                    if (!ListUtils.isEmpty(data.mzhgDate.list)) {
                        data.mzhgDate.url = "/mzZone?groupId=2";
                        data.mzhgDate.target_type = 5;
                        titleList.add(data.mzhgDate);
                    }
                }
                // Called on every successful response, so an empty list reaches the view when
                // neither server nor extras supply anything.
                home_reco2_view.setData(titleList);
            }

            @Override
            public void onError(Response<HttpRoot<List<HomeXActTitle>>> response) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //品牌楼层
    private void getBrandFloor() {
        // Passes the brand floor data straight to the brand view; errors leave it unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "1");
        OKHttp.get(map, "https://www.shop.example/api/index/floor/brand", new StringCallBack<HttpRoot<HomeXBrandList>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<HomeXBrandList>> response) {
                home_dcbrand_view.setData(response.body().data);
            }

            @Override
            public void onError(Response<HttpRoot<HomeXBrandList>> response) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //首页弹窗
    private void getHomeAdv() {
        // Requests a single page of size one for the center popup position, so at most the first
        // item is used.
        Map<String, Object> param = new HashMap<>();
        param.put("position", "indexPopupCenter");
        param.put("pageNumber", 1);
        param.put("pageSize", 1);
        OKHttp.post(param, "https://www.shop.example/api/promotion/ad/adIndexByPosition", new StringCallBack<HttpRoot<XPageList<HomeItem>>>(getContext()) {

            @Override
            public void onSuccess(Response<HttpRoot<XPageList<HomeItem>>> response) {
                if (!ListUtils.isEmpty(response.body().data.list)) {
                    HomeItem item = response.body().data.list.get(0);
                    // The image is preloaded into Glide's cache first and the popup is shown only
                    // once it is ready, so the dialog opens with its image available; a failed
                    // load shows nothing.
                    if (getContext() != null) {
                        Glide.with(getContext()).load(ImgDown.getGlideUrl(item.img)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide continue its default handling after
                                // the listener.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Checked again because the fragment can detach while the image
                                // loads, and the popup needs a live context.
                                if (getContext() != null) {
                                    new HomeAdvertisementPop(getContext(), item).show();
                                }
                                return false;
                            }
                        }).preload();
                    }
                }
            }
        });
    }

    //右侧飘浮
    private void getRightPop() {
        // Shows the right-side floating view only when the first ad for that position has a
        // non-empty image; otherwise, or on error, it is hidden.
        Map<String, Object> param = new HashMap<>();
        param.put("position", "indexPopupRight");
        OKHttp.post(param, "https://www.shop.example/api/promotion/ad/adIndexByPosition", new StringCallBack<HttpRoot<XPageList<HomeBanner>>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<XPageList<HomeBanner>>> response) {
                if (!ListUtils.isEmpty(response.body().data.list) && !TextUtils.isEmpty(response.body().data.list.get(0).img)) {
                    home_dfc_view.isVis(true);
                    home_dfc_view.setImg(response.body().data.list.get(0));
                } else {
                    home_dfc_view.isVis(false);
                }
            }

            @Override
            public void onError(Response<HttpRoot<XPageList<HomeBanner>>> response) {
                home_dfc_view.isVis(false);
            }
        });
    }

    //红包
    private void getHongbaoPop() {
        // Shows the red-packet entry only when both an image and a non-empty hongbao list come
        // back.
        Map<String, Object> param = new HashMap<>();
        param.put("client_type", "1");
        OKHttp.get(param, "https://www.shop.example/api/promotion/coupon/notReceivedHongbaoPop",
                new StringCallBack<HttpRoot<HomeHongBaoBean>>(getContext()) {
                    @Override
                    public void onSuccess(Response<HttpRoot<HomeHongBaoBean>> response) {
                        if (!TextUtils.isEmpty(response.body().data.img) && !ListUtils.isEmpty(response.body().data.hongbao)) {
                            home_hb_view.isVis(true);
                            // The view takes a HomeBanner, so one is built from just the image
                            // with target_type 5; no other banner fields are filled.
                            HomeBanner item = new HomeBanner();
                            item.target_type = 5;
                            item.img = response.body().data.img;
                            home_hb_view.setImg(item);
                        } else {
                            home_hb_view.isVis(false);
                        }
                    }

                    @Override
                    public void onError(Response<HttpRoot<HomeHongBaoBean>> response) {
                        home_hb_view.isVis(false);
                    }
                });
    }

    /**
     * 精品推荐楼层
     */
    public void getRecommendedTitleFloor() {
        // client_type is sent as the integer 1 here, while the other requests send the string "1".
        Map<String, Object> param = new HashMap<>();
        param.put("client_type", 1);
        OKHttp.get(param, "https://www.shop.example/api/index/floor/recommended_get_package_id", new StringCallBack<HttpRoot<List<HomeButTitleInfo>>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<List<HomeButTitleInfo>>> response) {
                // Tabs are rebuilt only for a non-empty list, so an empty or failed response keeps
                // the current tabs.
                if (response.body() != null && !ListUtils.isEmpty(response.body().data)) {
                    setPage(response.body().data);
                }
            }
        });
    }

    /**
     * Applies a theme color and optional top image; work is posted to the image view's queue so it
     * runs on that view's thread after pending layout.
     */
    public void setButImg(HomeColorBean item) {
        new_home_butimg.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null item leaves colors and image unchanged.
                    if (item == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(item.color)) {
                        // Color.parseColor throws IllegalArgumentException on a malformed string;
                        // the catch below then also skips the image step.
                        new_home_butbg.setBackgroundColor(Color.parseColor(item.color));
                        home_xnew_refresh_top.setPrimaryColor(Color.parseColor(item.color));
                        home_xnew_refresh_but.setPrimaryColor(Color.parseColor(item.color));
                    }
                    if (!TextUtils.isEmpty(item.img)) {
                        // An empty img hides the image rather than keeping the previous one.
                        new_home_butimg.setVisibility(View.VISIBLE);
                        ImgDown.loadBannerNoRounded(new_home_butimg, item.img);
                    } else {
                        new_home_butimg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void hideLoeading() {
        // Clears the base loading view first; the null check covers calls made before initView has
        // bound the refresh layout.
        hideLoadingView();
        if (home_xnew_refresh == null) {
            return;
        }
        home_xnew_refresh.finishLoadMore();
        home_xnew_refresh.finishRefresh();
    }

    public void upQuee(){
        // Starts the marquee only once the view exists, so it is harmless before initView.
        if (home_quee_view!=null){
            home_quee_view.start();
        }
    }

    /**
     * Rebuilds the bottom tab pager from the title list, one XButNewfragment per title.
     */
    private void setPage(List<HomeButTitleInfo> list) {
        try {
            if (!ListUtils.isEmpty(list)) {
                stringList.clear();
                fragmentList.clear();
                for (int i = 0; i < list.size(); i++) {
                    stringList.add(list.get(i).name);
                    fragmentList.add(XButNewfragment.newInstance(list.get(i)));
                }
            }

            // Reached with a non-empty fragmentList even if list was empty, because lists are
            // cleared only when new titles arrive.
            if (!ListUtils.isEmpty(fragmentList)) {
                if (pagerAdapter != null) {
                    // The old adapter is notified before being replaced by a new one built from
                    // the same reused lists.
                    pagerAdapter.notifyDataSetChanged();
                }
                // Limit equals the tab count so every tab fragment stays alive; for example, three
                // titles give a limit of three.
                view_but_pager.setOffscreenPageLimit(stringList.size());
                pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, stringList);
                view_but_pager.setAdapter(pagerAdapter);
                view_but_tab.setViewPager(view_but_pager);
                // Selects the first tab without scrolling animation after each rebuild.
                view_but_tab.setCurrentTab(0, false);
                view_but_tab.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
        // Runs even if building the tabs threw, so the app bar drag setting is applied after every
        // setPage call.
        initAppBarStatus();
    }

    /**
     * Installs a drag callback that always allows dragging the AppBarLayout by touching it
     * directly.
     */
    private void initAppBarStatus() {
        try {
            // A missing behavior gives a NullPointerException and a different params or behavior
            // type gives a ClassCastException; both are swallowed, leaving the default drag
            // behavior.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) main_appbar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }
}
