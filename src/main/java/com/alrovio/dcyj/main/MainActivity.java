/*
 * Hosts the app's five main tab pages in one container and switches among them when the bottom bar
 * posts a tab event. On creation it fires the config, user and cart-count requests. It then reads
 * the launching intent, and any later one through onNewIntent, to pick a tab, optionally close
 * other activities, and open a passed url for logged-in users. All tab fragments are built
 * together by getFragments and shown through hide/add/show transactions keyed by the tags "1" to
 * "5". A second back press within two seconds exits the app.
 */
package com.alrovio.dcyj.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.event.MsgEvent;
import com.alrovio.dcyj.base.xxbase.http.PublicHttp;
import com.alrovio.dcyj.main.page_cart.new_cart.NewCartFragment;
import com.alrovio.dcyj.main.page_cate.new_cate.NCateFragment;
import com.alrovio.dcyj.main.page_home.home.NewBaseFragment;
import com.alrovio.dcyj.main.page_home.home.view.BottomBar;
import com.alrovio.dcyj.main.page_min.dc_min.MinXFragment;
import com.alrovio.dcyj.main.page_pt.PtFragment;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.SkipTools;
import com.alrovio.dcyj.x_umen.UmClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends BaseXActivity {
    /**
     * Time in ms of the last back press that only showed the exit hint; it is 0 until then, so the
     * first press always shows the toast.
     */
    private long lastTime;

    private BottomBar mBottomBar;//底部导航栏

    /**
     * Index order is home, category, cart, group-buy, mine, and the event handler reads by these
     * indexes, so reordering getFragments changes which page each tab shows; null until the first
     * tab event.
     */
    private List<Fragment> fragments;

    //获取跳转实例
    public static void start(Context mContext, int type) {
        // The "current" value is read by xIntent and handed to switchTab, which handles only 0 to
        // 3.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("current", type);
        mContext.startActivity(intent);
    }

    public static void start(Context mContext, String url, int type) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("current", type);
        // The url is opened by xIntent only when it is non-empty and the user is logged in.
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }


    public static void startNew(Context mContext, int type, int ty) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("current", type);
        // A "type" of 1 makes xIntent call AppManager.finishAllActivity with this activity; other
        // values do nothing.
        intent.putExtra("type", ty);
        mContext.startActivity(intent);
    }

    //重写父类方法1
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    //重写父类方法2
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTitleVisible(false);
        isTopVisible(false);
        // These requests run without waiting; of the three, only the cart count writes back here,
        // into the bottom bar badge.
        PublicHttp.getInstance().getConfig();
        PublicHttp.getInstance().getUpUser();
        getCartNum();
        UmClass.push_init(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isImmersionBar() {
        return false;
    }

    //重写父类方法3
    @Override
    protected void initView() {
        super.initView();
        mBottomBar = findViewById(R.id.act_main_BottomBar);
        mBottomBar.setDefSelection(R.id.view_bottombar_home);
    }

    //重写父类方法4
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The startup intent goes through the same handling as intents delivered to onNewIntent.
        xIntent(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras instead of
        // the launch ones.
        setIntent(intent);
        xIntent(intent);
    }

    private void xIntent(Intent intent) {
        if (intent != null) {
            try {
                if (intent.hasExtra("current")) {
                    // Flushes queued fragment transactions so the manager's state is current
                    // before switchTab changes the tab.
                    getSupportFragmentManager().executePendingTransactions();
                    switchTab(intent.getIntExtra("current", 0));
                }
                int type = intent.getIntExtra("type", 0);
                if (type == 1)
                    AppManager.getInstance().finishAllActivity(MainActivity.this);

                // The url goes to SkipTools with code 5; without a login it is ignored.
                if (UserTool.isLogin() && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                    SkipTools.skipNotif(MainActivity.this, 5, intent.getStringExtra("url"));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onEventBusCome(MsgEvent msgEvent) {
        super.onEventBusCome(msgEvent);
        // 底部导航切换
        if (msgEvent.action == BottomBar.ACTION_TAB) {
            // o[0] carries the tapped tab's view id; each case rebuilds the whole list when it is
            // empty or its slot is null, then shows that slot under tag index + 1.
            switch ((int) msgEvent.o[0]) {
                case R.id.view_bottombar_cart://购物车
                    // A rebuilt list holds new instances, but fragments already added under a tag
                    // stay in the manager, and showFragment shows the existing one by tag instead
                    // of adding the new instance.
                    if (ListUtils.isEmpty(fragments) || fragments.get(2) == null)
                        fragments = getFragments();
                    showFragment(R.id.act_main_frameLayout, fragments.get(2), "3");
                    // The badge is re-requested each time the cart tab is shown.
                    getCartNum();
                    break;
                case R.id.view_bottombar_cate://分类
                    if (ListUtils.isEmpty(fragments) || fragments.get(1) == null)
                        fragments = getFragments();
                    showFragment(R.id.act_main_frameLayout, fragments.get(1), "2");
                    break;
                case R.id.view_bottombar_home://首页
                    if (ListUtils.isEmpty(fragments) || fragments.get(0) == null)
                        fragments = getFragments();
                    showFragment(R.id.act_main_frameLayout, fragments.get(0), "1");
                    break;
                case R.id.view_bottombar_mine://个人
                    if (ListUtils.isEmpty(fragments) || fragments.get(4) == null)
                        fragments = getFragments();
                    showFragment(R.id.act_main_frameLayout, fragments.get(4), "5");
                    break;
                case R.id.view_bottombar_pt://拼团
                    if (ListUtils.isEmpty(fragments) || fragments.get(3) == null)
                        fragments = getFragments();
                    showFragment(R.id.act_main_frameLayout, fragments.get(3), "4");
                    break;
            }
        }
        // 购物车数量更新
        if (msgEvent.action == 332133) {
            getCartNum();
        }
    }


    public List<Fragment> getFragments() {
        // Each call creates all five fragments anew and replaces the field as well as returning
        // it.
        fragments = new ArrayList<>();
        fragments.add(NewBaseFragment.newInstance());
        fragments.add(NCateFragment.newInstance());
        fragments.add(NewCartFragment.newInstance(0));
        fragments.add(PtFragment.newInstance());
        fragments.add(MinXFragment.newInstance());
        return fragments;
    }


    /**
     * Works in one transaction. For example, the first home tap adds tag "1"; a cart tap hides "1"
     * and adds "3"; going back to home hides "3" and shows "1", found by its tag.
     */
    private void showFragment(int containerId, Fragment showFragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有其他fragment
        for (Fragment fragment : fragmentManager.getFragments()) {
            // The loop stops at the first null entry, so fragments listed after it are not hidden.
            if (fragment == null)
                break;
            transaction.hide(fragment);
        }
        //判断显示的Fragment是否已经添加
        if (!showFragment.isAdded() && fragmentManager.findFragmentByTag(tag) == null) {
            transaction.add(containerId, showFragment, tag);
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // Throws when the instance is added but no fragment carries this tag.
            Objects.requireNonNull(fragment);
            transaction.show(fragment);
        }
        // commit is applied later on the main thread, not immediately.
        transaction.commit();
    }


    /**
     * Maps 0 to home, 1 to category, 2 to cart and 3 to mine; any other number, the group-buy tab
     * included, leaves the selection as it is.
     */
    public void switchTab(int num) {
        switch (num) {
            case 0:
                mBottomBar.setDefSelection(R.id.view_bottombar_home);//首页
                break;
            case 1:
                mBottomBar.setDefSelection(R.id.view_bottombar_cate);//分类
                break;
            case 2:
                mBottomBar.setDefSelection(R.id.view_bottombar_cart);//购物车
                break;
            case 3:
                mBottomBar.setDefSelection(R.id.view_bottombar_mine);//我的
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast; another at t+1500 exits, while one at t+2500
        // shows the toast again and resets lastTime.
        if ((System.currentTimeMillis() - lastTime) < 2000) {
            AppManager.getInstance().AppExit();
        } else {
            lastTime = System.currentTimeMillis();
            Toast.makeText(this, "再点击一次，退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void getCartNum() {
        CommonApi.buildGetBasketCount().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> responseData) {
                try {
                    // A null body or non-numeric data throws and is ignored, leaving the badge
                    // unchanged.
                    mBottomBar.setCartNum(Integer.parseInt(responseData.getData()));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });

    }
}
