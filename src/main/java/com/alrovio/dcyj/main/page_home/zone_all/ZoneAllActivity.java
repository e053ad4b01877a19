/*
 * Shows a tabbed promotions screen: a horizontal title strip, a ViewPager with one fragment per
 * menu entry, and a banner above them. Loading runs as two chained requests. getConfig fetches a
 * background color, then getTHttp fetches the menu list and builds one page per entry, handing
 * each page that color. Title clicks and page swipes both go through seletTitle, which marks one
 * entry checked in the shared beanList and refreshes the banner, so the strip, pager and banner
 * stay on the same index. The chooseId extra picks the starting page once the menu arrives.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_home.home.MyPagerAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneTitleAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleBean;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneAllBannerView;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.views.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ZoneAllActivity extends BaseXActivity {

    /**
     * chooseId is matched against menu entry ids to pick the starting tab; 0 means start on the
     * first tab.
     */
    public static void start(Context context, int chooseId) {
        Intent starter = new Intent(context, ZoneAllActivity.class);
        starter.putExtra("chooseId", chooseId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone_all;
    }

    private ZoneAllBannerView zone_banner_view;
    private RecyclerView zone_re;
    private ViewPager zone_pager;

    /**
     * Pages kept in the same order as beanList and stringList, so a title index is also a pager
     * index.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Starts empty and bound to the adapter, then replaced by the server list in getTHttp; each
     * entry's isCheck flag decides which title is highlighted.
     */
    private List<ZTitleBean> beanList;
    private ZoneTitleAdapter adapter;
    private LinearLayout view_zone_lyout;
    private MyPagerAdapter pagerAdapter;
    private CenterLayoutManager centerLayoutManager;
    private int chooseId;
    private ArrayList<String> stringList;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("促销专区");
        isTopVisible(true);
        isTitleVisible(true);
        // A missing extra reads as 0, which later means no preselection.
        chooseId = getIntent().getIntExtra("chooseId", 0);
        stringList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        beanList = new ArrayList<>();
        // The adapter is built over the empty list so initView can attach it before any data
        // arrives.
        adapter = new ZoneTitleAdapter(beanList);
    }

    @Override
    protected void initView() {
        super.initView();
        view_zone_lyout = findViewById(R.id.view_zone_lyout);
        zone_banner_view = findViewById(R.id.zone_banner_view);
        zone_re = findViewById(R.id.zone_re);
        zone_pager = findViewById(R.id.zone_pager);
        zone_re.setAdapter(adapter);
        // Kept in a field because both listeners use it to scroll the selected title into view.
        centerLayoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        zone_re.setLayoutManager(centerLayoutManager);
        zone_pager = findViewById(R.id.zone_pager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setCurrentItem also fires onPageSelected when the page changes, so the highlight
                // and strip scroll run a second time for the same index.
                seletTitle(position);
                zone_pager.setCurrentItem(position);
                centerLayoutManager.smoothScrollToPosition(zone_re,new RecyclerView.State(),position);
            }
        });
        zone_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Swipes keep the title strip and banner in step with the visible page.
                seletTitle(position);
                centerLayoutManager.smoothScrollToPosition(zone_re,new RecyclerView.State(),position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getConfig();
    }

    /**
     * Every outcome ends in getTHttp, so the menu always loads. Only a 200 response with non-empty
     * data uses the server color and also tints view_zone_lyout; otherwise the fallback "#7BA2FF"
     * goes to the pages and the layout keeps its own background.
     */
    private void getConfig() {
        // Hidden only in getTHttp's callbacks, because this request always chains into that one.
        showLoadingView();
        CommonApi.buildBackground().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> stringResponseData) {
                if (stringResponseData.getCode() == 200) {
                    if (!TextUtils.isEmpty(stringResponseData.getData())) {
                        getTHttp(stringResponseData.getData());
                        view_zone_lyout.setBackgroundColor(Color.parseColor(stringResponseData.getData()));
                    } else {
                        getTHttp("#7BA2FF");
                    }
                } else {
                    getTHttp("#7BA2FF");
                }
            }

            @Override
            public void onFailed(ERR err) {
                getTHttp("#7BA2FF");
            }

            @Override
            public void onStart() {}
        });
    }

    /**
     * color is passed unchanged to every page fragment built from the menu.
     */
    private void getTHttp(String color) {
        CommonApi.buildGetMenus().submit(new RequestBack<ResponseData<List<ZTitleBean>>>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(ResponseData<List<ZTitleBean>> stringResponseData) {
                hideLoadingView();
                if (stringResponseData.getCode() == 200) {
                    // With an empty menu there is nothing to show, so the screen closes after a
                    // toast.
                    if (ListUtils.isEmpty(stringResponseData.getData())) {
                        ToastUtils.show("促销专区暂无数据");
                        finish();
                    } else {
                        // beanList now refers to the server list, which also becomes the adapter's
                        // data, so the isCheck changes made in seletTitle reach the adapter.
                        beanList = stringResponseData.getData();
                        fragmentList.clear();
                        for (int i = 0; i < beanList.size(); i++) {
                            stringList.add(beanList.get(i).name);
                            fragmentList.add(getSatateFragment(beanList.get(i).url,beanList.get(i).id+"",color));
                        }
                        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, stringList);
                        zone_pager.setAdapter(pagerAdapter);
                        adapter.setNewData(beanList);
                        // Posted so that selection runs after the pager and strip have taken their
                        // new adapters. Example: chooseId 12 with entry ids [5, 12, 30] gives
                        // index 1; chooseId 0, or an id that is not found, leaves index 0.
                        zone_pager.post(new Runnable() {
                            @Override
                            public void run() {
                                int index=0;
                                if (chooseId!=0){
                                    for (int i = 0; i < beanList.size(); i++) {
                                        if (beanList.get(i).id==chooseId){
                                            index=i;
                                            break;
                                        }
                                    }
                                }
                                seletTitle(index);
                                // false jumps to the starting page without animating through the
                                // pages before it.
                                zone_pager.setCurrentItem(index,false);
                                centerLayoutManager.smoothScrollToPosition(zone_re, new RecyclerView.State(), index);
                            }
                        });
                    }
                } else {
                    // A non-200 response shows the server message but keeps the screen open with
                    // no tabs.
                    ToastUtils.show(stringResponseData.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show("网络异常，请稍后重试");
                // A network failure closes the screen after the toast.
                finish();
            }
        });
    }

    /**
     * Maps an entry's url key to its page. Any unlisted key falls through to ZoneGoodsFragment
     * with the entry id. groupZone gets only the color, wrapped in a new ZoneApartBean, and
     * useCoupon and combZone take only the color.
     */
    private Fragment getSatateFragment(String url,String id,String color) {
        switch (url) {
            case "groupZone":
                ZoneApartBean bean = new ZoneApartBean();
                bean.color=color;
                return ZonePtFragment.newInstance(bean);
            case "mzZone":
                return ZoneMZGoodsFragment.newInstance(id,color);
            case "useCoupon":
                return ZoneCouponsFragment.newInstance(color);
            case "specialZone":
                return ZoneTJGoodsFragment.newInstance(id,color);
            case "combZone":
                return ZoneComFragment.newInstance(color);
            default:
                return ZoneGoodsFragment.newInstance(id,color);
        }
    }

    /**
     * Clears every isCheck, then sets the one at index, so exactly one title is highlighted; index
     * must lie within beanList. The banner gets zero or one image: the entry's banner_app if it is
     * non-empty, otherwise an empty list.
     */
    private void seletTitle(int index) {
        for (int i = 0; i < beanList.size(); i++) {
            beanList.get(i).isCheck = false;
        }
        beanList.get(index).isCheck = true;
        adapter.notifyDataSetChanged();
        List<String> bannerlist=new ArrayList<>();
        if (!TextUtils.isEmpty(beanList.get(index).banner_app))
            bannerlist.add(beanList.get(index).banner_app);
        zone_banner_view.setData(bannerlist);
    }
}
