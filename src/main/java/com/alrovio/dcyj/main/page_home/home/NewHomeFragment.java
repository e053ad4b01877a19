/*
 * Renders the shop home page from data that a parent NewBaseFragment fetches and hands to
 * setHomeData. setHomeData fills the banner, marquee, shortcut, window, promotion and brand
 * sections. It then starts three requests of its own: a paged list of recommended goods, a popup
 * advertisement and a red packet popup. Pull-to-refresh resets the goods list to page 0 and asks
 * the parent to fetch everything again, while load-more requests the next goods page. The red
 * packet overlay appears only when the popup response has both an image and packets; tapping the
 * image claims them, and tapping the clear button only hides the overlay.
 */
package com.alrovio.dcyj.main.page_home.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.common.HomeItem;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.home.bean.HomeHongBaoBean;
import com.alrovio.dcyj.main.page_home.home.bean.NewHomeItem;
import com.alrovio.dcyj.main.page_home.home.bean.PageList;
import com.alrovio.dcyj.main.page_home.home.pop.HomeAdvertisementPop;
import com.alrovio.dcyj.main.page_home.home.quee.HomeNewMarqueeView;
import com.alrovio.dcyj.main.page_home.home.view.HomeBannerView;
import com.alrovio.dcyj.main.page_home.home.view.HomeBrandView;
import com.alrovio.dcyj.main.page_home.home.view.HomeButTjListView;
import com.alrovio.dcyj.main.page_home.home.view.HomeFCView;
import com.alrovio.dcyj.main.page_home.home.view.HomePromView;
import com.alrovio.dcyj.main.page_home.home.view.HomeShortcutView;
import com.alrovio.dcyj.main.page_home.home.view.HomeWdowView;
import com.alrovio.dcyj.main.page_home.home.view.act_list.HomeActListView;
import com.alrovio.dcyj.main.page_home.home.view.ms_list.HomeMsView;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseXFragment {

    /**
     * Stays null until setHomeData runs, so the refresh listener checks it before asking the
     * parent to fetch again.
     */
    private NewBaseFragment baseFragment;
    private SmartRefreshLayout home_new_refresh;
    private HomeBannerView home_banner_view;
    private HomeNewMarqueeView home_quee_view;
    private HomeShortcutView home_short_view;
    private HomeWdowView home_wdow_view;
    private HomeMsView home_ms_view;
    private HomeActListView home_actl_view;
    private HomePromView home_prom_view;
    private HomeBrandView home_brand_view;
    private HomeButTjListView home_butlist_view;
    private HomeFCView home_fc_view;
    private ImageView home_hb_clear,home_hb_img;
    private RelativeLayout home_hb_lyout;



    public static NewHomeFragment newInstance() {
        Bundle args = new Bundle();
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();


        home_new_refresh = (SmartRefreshLayout) findViewById(R.id.home_new_refresh);
        // Load-more starts disabled, so onLoadMore below fires only after it is enabled again; the
        // refresh layout is passed to the goods list view when each page arrives.
        home_new_refresh.setEnableAutoLoadMore(false);
        home_new_refresh.setEnableLoadMore(false);

        home_banner_view = (HomeBannerView) findViewById(R.id.home_banner_view);
        home_quee_view = (HomeNewMarqueeView) findViewById(R.id.home_quee_view);
        home_short_view = (HomeShortcutView) findViewById(R.id.home_short_view);
        home_wdow_view = (HomeWdowView) findViewById(R.id.home_wdow_view);
        home_ms_view = (HomeMsView) findViewById(R.id.home_ms_view);
        home_actl_view = (HomeActListView) findViewById(R.id.home_actl_view);
        home_prom_view = (HomePromView) findViewById(R.id.home_prom_view);
        home_brand_view = (HomeBrandView) findViewById(R.id.home_brand_view);
        home_butlist_view = (HomeButTjListView) findViewById(R.id.home_butlist_view);
        home_fc_view = (HomeFCView) findViewById(R.id.home_fc_view);
        home_hb_lyout = (RelativeLayout) findViewById(R.id.home_hb_lyout);
        home_hb_clear = (ImageView) findViewById(R.id.home_hb_clear);
        home_hb_img = (ImageView) findViewById(R.id.home_hb_img);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_home_new;
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Closing the overlay only hides it; no request is made and the packets stay unclaimed.
        home_hb_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                home_hb_lyout.setVisibility(View.GONE);
            }
        });



        // The overlay is hidden before the claim request starts, so the image cannot be tapped
        // again while the request is in flight.
        home_hb_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                home_hb_lyout.setVisibility(View.GONE);
                getHongBaoReceive();
            }
        });

        home_new_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Before the first setHomeData there is no parent to fetch from, so the refresh is
                // finished at once to stop the spinner.
                if (baseFragment!=null){
                    // Resetting to page 0 makes the next getButHttp ask for pageNumber 0+1 = 1, so
                    // the list starts over.
                    home_butlist_view.setPage(0);
                    baseFragment.getHome();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        home_new_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getButHttp();
            }
        });
    }


    /**
     * Needs initView to have bound the views first. The banner and shortcut sections change only
     * when their lists are non-empty, so an empty list keeps what they already show. The marquee,
     * window and promotion views always get the value, even if it is null.
     */
    public void setHomeData(NewBaseFragment baseFragment,NewHomeItem data){
        this.baseFragment=baseFragment;
        if(!ListUtils.isEmpty(data.banner))home_banner_view.setAdvDatas(data.banner);

        home_quee_view.setData(data.Broadcast);

        if(!ListUtils.isEmpty(data.app_entry))home_short_view.setData(data.app_entry,data.getApp_entry_num());

        home_wdow_view.setData(data.index_under_item);

        home_prom_view.setData(data.middle_diy);

        // With no brand object the whole brand section is hidden instead of being given an empty
        // list.
        if (data.brand!=null){
            home_brand_view.setData(data.brand.list);
        }else {
            home_brand_view.setVisibility(View.GONE);
        }

        // The three requests are started here without waiting for each other; initEvery on the
        // parent runs straight after they start, not after they finish.
        getButHttp();

        getHomeAdv();


        getHongBao();

        baseFragment.initEvery();
    }

    /**
     * Swaps only the marquee data, without touching the other sections or making a request.
     */
    public void setQuee(List<HomeBanner> marquee) {
        home_quee_view.setData(marquee);
    }

    //首页弹窗广告
    private void getHomeAdv() {
        // Asks for the indexPopup position with page 1 and size 1, so at most one advert comes
        // back, and only the first one is used.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("position", "indexPopup");
        parmas.put("pageNumber", 1);
        parmas.put("pageSize", 1);
        OKHttp.post(parmas, "https://www.shop.example/api/promotion/ad/adIndexByPosition", new StringCallBack<HttpRoot<XPageList<HomeItem>>>(getContext()) {

            @Override
            public void onSuccess(Response<HttpRoot<XPageList<HomeItem>>> response) {
                // An empty list shows no popup.
                if (!ListUtils.isEmpty(response.body().data.list)) {
                    HomeItem item = response.body().data.list.get(0);
                    // The image is only preloaded. The popup is created in onResourceReady, so it
                    // appears only once the image has loaded; if the load fails, nothing is shown.
                    // Both callbacks return false, so Glide's normal handling still runs.
                    Glide.with(getContext()).load(ImgDown.getGlideUrl(item.img)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    new HomeAdvertisementPop(getContext(), item).show();
                                    return false;
                                }
                            }).preload();
                }
            }

        });
    }

    //首页推荐商品列表
    public void getButHttp() {
        Map<String, Object> param = new HashMap<>();
        param.put("position", "indexRecommendFor");
        // The page asked for is the list view's current page plus one, for example current page 2
        // gives pageNumber 3; each page holds 30 goods.
        param.put("pageNumber", home_butlist_view.getPage()+1);
        param.put("pageSize", 30);
        OKHttp.post(param, "https://www.shop.example/api/promotion/ad/adIndexByPosition", new StringCallBack<HttpRoot<PageList<Goods>>>(getContext()) {

            @Override
            public void onSuccess(Response<HttpRoot<PageList<Goods>>> response) {
                // Hands over the page's goods, the returned page number, the total page count and
                // the refresh layout, so the list view can update its page and the footer state.
                home_butlist_view.simpleRequestData(response.body().data.list, response.body().data.pageNumber, response.body().data.totalPage,home_new_refresh);
            }

            @Override
            public void onFinish() {
                hideLoeading();
            }
        });
    }

    private void getHongBao() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("client_type", 0);
        OKHttp.get(parmas, "https://www.shop.example/api/coupon/indexRedPackPopUp", new StringCallBack<HttpRoot<HomeHongBaoBean>>(getContext()) {

            @Override
            public void onSuccess(Response<HttpRoot<HomeHongBaoBean>> response) {
                // Both conditions must hold: a non-empty image address and at least one packet.
                // Anything else, and any error below, keeps the overlay hidden.
                if (!TextUtils.isEmpty(response.body().data.img)&&!ListUtils.isEmpty(response.body().data.hongbao)){
                    home_hb_lyout.setVisibility(View.VISIBLE);
                    ImgDown.loadNoCacheGif(home_hb_img,response.body().data.img);
                }else{
                    home_hb_lyout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<HttpRoot<HomeHongBaoBean>> response) {
                home_hb_lyout.setVisibility(View.GONE);
            }
        });
    }
    private void getHongBaoReceive() {
        // The loading view is removed in onFinish, so it also goes away on failure; only success
        // shows the confirmation toast.
        showLoadingView();
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("client_type", 0);
        OKHttp.get(parmas, "https://www.shop.example/api/coupon/getRedPack", new StringCallBack<HttpRoot<String>>(getContext()) {


            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                ToastUtils.show("红包领取成功");
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }


    /**
     * Returns early if the views are not bound yet. Both refresh and load-more are finished
     * because the same goods request serves both gestures.
     */
    public void hideLoeading() {
        if (home_new_refresh == null) {
            return;
        }
        home_new_refresh.finishLoadMore();
        home_new_refresh.finishRefresh();
    }

}
