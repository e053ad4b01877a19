package com.alrovio.dcyj.module.means;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXTabActivity;
import com.alrovio.dcyj.module.coupon.CouponActivity;
import com.alrovio.dcyj.module.means.fragment.ExplosiveGoldFragment;
import com.alrovio.dcyj.module.means.fragment.GoldCoinFragment;
import com.alrovio.dcyj.module.means.fragment.MemberPointsFragment;
import com.alrovio.dcyj.module.means.fragment.RechargeFragment;

/**
 * My assets: one ledger per tab. start(context, tab) opens TAB_RECHARGE, TAB_GOLD_COIN,
 * TAB_EXPLOSIVE or TAB_POINTS; callers also pass the asset numbers 5 (red packets) and 8
 * (coupons): the coupons are the app's 我的优惠券 screen (CouponActivity), which 8 opens; red
 * packets have no ledger screen in the app, so 5 opens the first tab.
 */
public class MeansActivity extends BaseXTabActivity {

    public static final int TAB_RECHARGE = 0;
    public static final int TAB_GOLD_COIN = 1;
    public static final int TAB_EXPLOSIVE = 2;
    public static final int TAB_POINTS = 3;
    /** The asset number callers give the coupons. */
    public static final int TAB_COUPONS = 8;

    private static final String[] TABS = {"充值余额", "积分金币", "爆品金", "会员积分"};

    public static void start(Context context, int tab) {
        if (tab == TAB_COUPONS) {
            CouponActivity.start(context);
            return;
        }
        startAtTab(context, MeansActivity.class, tab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_means;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("我的资产");
    }

    @Override
    protected String[] getTabTitles() {
        return TABS;
    }

    @Override
    protected int[] getTabViewIds() {
        return new int[]{R.id.means_tabs, R.id.means_pager};
    }

    @Override
    protected Fragment newTabFragment(int position) {
        switch (position) {
            case TAB_GOLD_COIN:
                return GoldCoinFragment.newInstance();
            case TAB_EXPLOSIVE:
                return ExplosiveGoldFragment.newInstance();
            case TAB_POINTS:
                return MemberPointsFragment.newInstance();
            default:
                return RechargeFragment.newInstance();
        }
    }
}
