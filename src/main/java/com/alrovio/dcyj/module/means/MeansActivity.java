package com.alrovio.dcyj.module.means;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.module.coupon.CouponActivity;
import com.alrovio.dcyj.module.means.fragment.ExplosiveGoldFragment;
import com.alrovio.dcyj.module.means.fragment.GoldCoinFragment;
import com.alrovio.dcyj.module.means.fragment.MemberPointsFragment;
import com.alrovio.dcyj.module.means.fragment.RechargeFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * My assets: one ledger per tab. start(context, tab) opens TAB_RECHARGE, TAB_GOLD_COIN,
 * TAB_EXPLOSIVE or TAB_POINTS; callers also pass the asset numbers 5 (red packets) and 8
 * (coupons): the coupons are the app's 我的优惠券 screen (CouponActivity), which 8 opens; red
 * packets have no ledger screen in the app, so 5 opens the first tab.
 */
public class MeansActivity extends BaseXActivity {

    public static final int TAB_RECHARGE = 0;
    public static final int TAB_GOLD_COIN = 1;
    public static final int TAB_EXPLOSIVE = 2;
    public static final int TAB_POINTS = 3;
    /** The asset number callers give the coupons. */
    public static final int TAB_COUPONS = 8;

    private static final String[] TABS = {"充值余额", "积分金币", "爆品金", "会员积分"};

    private int tab;

    public static void start(Context context, int tab) {
        if (tab == TAB_COUPONS) {
            CouponActivity.start(context);
            return;
        }
        Intent intent = new Intent(context, MeansActivity.class);
        intent.putExtra("tab", tab);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_means;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("我的资产");
        tab = getIntent().getIntExtra("tab", TAB_RECHARGE);
        if (tab < 0 || tab >= TABS.length) {
            tab = TAB_RECHARGE;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tabs = findViewById(R.id.means_tabs);
        ViewPager pager = findViewById(R.id.means_pager);
        pager.setOffscreenPageLimit(TABS.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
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

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        tabs.setupWithViewPager(pager);
        pager.setCurrentItem(tab, false);
    }
}
