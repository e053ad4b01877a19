package com.alrovio.dcyj.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.module.order.fragment.OrderGroupFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * My orders: one OrderGroupFragment per status tab. The tab index is the order-list type the
 * fragment sends: 0 all, 1 unpaid, 2 awaiting shipment, 3 shipped, 4 completed.
 */
public class OrderMangerActivity extends BaseXActivity {

    private static final String[] TABS = {"全部", "待付款", "待出库", "已出库", "已完成"};

    private int tab;

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, OrderMangerActivity.class);
        intent.putExtra("tab", tab);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manger;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("我的订单");
        tab = getIntent().getIntExtra("tab", 0);
        if (tab < 0 || tab >= TABS.length) {
            tab = 0;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tabs = findViewById(R.id.order_tabs);
        ViewPager pager = findViewById(R.id.order_pager);
        pager.setOffscreenPageLimit(TABS.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return OrderGroupFragment.newInstance(position);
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
