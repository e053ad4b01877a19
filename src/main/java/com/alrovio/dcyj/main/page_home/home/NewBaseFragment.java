/*
 * Hosts the home body as a child fragment and loads its two inputs, the home payload and the page
 * colour, each held in a pending field until the body's view exists. applyPending is called both
 * when a result arrives and when the body's view is created, so whichever happens last delivers
 * the data. Each pending value is cleared as it is handed over, so it is applied once. The loading
 * view ends with the home payload or its failure, not with the colour, and an event with action 3
 * reloads the home payload.
 */
package com.alrovio.dcyj.main.page_home.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.event.MsgEvent;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageList;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.main.page_home.home.bean.NewHomeItem;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeColorBean;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The home tab. It hosts the home body (XNewHomeFragment) and feeds it: the home payload
 * (getHome) and the page colour (getColor). The body calls both again on pull to refresh. When a
 * seckill session ends (MsgEvent 3) the home is loaded again, which brings the next session.
 * A result that arrives before the body's views exist is kept and applied once they do.
 */
public class NewBaseFragment extends BaseXFragment {

    /**
     * Posted by the seckill floor when its session has ended.
     */
    public static final int ACTION_SECKILL_END = 3;

    /**
     * The tag under which the body is added, so it can be found again after the child fragment
     * manager restores it.
     */
    private static final String TAG_BODY = "home_body";

    private XNewHomeFragment homeFragment;
    private NewHomeItem pendingHome;
    private HomeColorBean pendingColor;
    /**
     * Keeps the lifecycle callback from being registered more than once if initView runs again.
     */
    private boolean bodyWatched;

    public static NewBaseFragment newInstance() {
        Bundle args = new Bundle();
        NewBaseFragment fragment = new NewBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_base;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentManager fm = getChildFragmentManager();
        Fragment old = fm.findFragmentByTag(TAG_BODY);
        // A restored body is reused instead of adding a second one over it. Either way, the body
        // gets a reference back to this fragment.
        if (old instanceof XNewHomeFragment) {
            homeFragment = (XNewHomeFragment) old;
        } else {
            homeFragment = XNewHomeFragment.newInstance();
            fm.beginTransaction().replace(R.id.home_base_frame, homeFragment, TAG_BODY).commit();
        }
        homeFragment.setBaseFragment(this);
        if (bodyWatched) {
            return;
        }
        bodyWatched = true;
        // The callback watches only direct children (false) and reacts only when the current
        // body's view is created.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f == homeFragment) {
                    applyPending();
                }
            }
        }, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests start together and may return in any order.
        showLoadingView();
        getHome();
        getColor();
    }

    /**
     * Runs each time the tab is shown: the marquee starts again.
     */
    @Override
    public void initEvery() {
        super.initEvery();
        if (homeFragment != null) {
            homeFragment.upQuee();
        }
    }

    /**
     * Loads the home payload and hands it to the body.
     */
    public void getHome() {
        CommonApi.newBuildIndexApi().submit(new RequestBack<ResponseData<NewHomeItem>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<NewHomeItem> data) {
                // A good answer is parked first and applied only if the body's view is ready.
                // Otherwise the loading view stays until onFragmentViewCreated applies it.
                if (data.getCode() == 200 && data.getData() != null) {
                    pendingHome = data.getData();
                    applyPending();
                } else {
                    // A failed or empty answer still ends the loading views, so the page does not
                    // spin forever.
                    endLoading();
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                endLoading();
                ToastUtils.show(err.msg);
            }
        });
    }

    /**
     * Loads the page colour (the "indexBackground" ad position: color and an optional image).
     */
    public void getColor() {
        Map<String, Object> param = new HashMap<>();
        param.put("position", "indexBackground");
        // Asks for one item on one page, and only the first item of the list is used.
        param.put("pageNumber", 1);
        param.put("pageSize", 1);
        OKHttp.post(param, "https://www.shop.example/api/promotion/ad/adIndexByPosition", new StringCallBack<HttpRoot<XPageList<HomeColorBean>>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<XPageList<HomeColorBean>>> response) {
                // Only a non-empty list is kept; any other answer leaves the colour as it was.
                if (response.body() != null && response.body().data != null && !ListUtils.isEmpty(response.body().data.list)) {
                    pendingColor = response.body().data.list.get(0);
                    applyPending();
                }
            }
        });
    }

    private boolean isBodyReady() {
        return homeFragment != null && homeFragment.getView() != null;
    }

    private void applyPending() {
        if (!isBodyReady()) {
            return;
        }
        if (pendingHome != null) {
            // The field is cleared before use, so a later call, for example from the view-created
            // callback, does not apply the same payload twice.
            NewHomeItem item = pendingHome;
            pendingHome = null;
            homeFragment.setHomeData(item);
            homeFragment.upQuee();
            endLoading();
        }
        if (pendingColor != null) {
            HomeColorBean color = pendingColor;
            pendingColor = null;
            homeFragment.setButImg(color);
        }
    }

    private void endLoading() {
        hideLoadingView();
        // The body's own loading indicator is hidden only when its view exists; this fragment's
        // loading view is hidden either way.
        if (isBodyReady()) {
            homeFragment.hideLoeading();
        }
    }

    @Override
    public void onEventBusCome(MsgEvent msgEvent) {
        super.onEventBusCome(msgEvent);
        if (msgEvent.action == ACTION_SECKILL_END) {
            getHome();
        }
    }
}
