/*
 * Lists the user's orders in a tab strip over a pager. The base tab activity asks this class for
 * the five titles, the two view ids and one fragment per position, and start opens the screen at a
 * chosen tab.
 */
package com.alrovio.dcyj.module.order;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXTabActivity;
import com.alrovio.dcyj.module.order.fragment.OrderGroupFragment;

/**
 * My orders: one OrderGroupFragment per status tab. The tab index is the order-list type the
 * fragment sends: 0 all, 1 unpaid, 2 awaiting shipment, 3 shipped, 4 completed.
 */
public class OrderMangerActivity extends BaseXTabActivity {

    /**
     * The order matters: the fragment at position i is built with i, so these titles must follow
     * the order-list types.
     */
    private static final String[] TABS = {"全部", "待付款", "待出库", "已出库", "已完成"};

    /**
     * tab is the initially selected position, e.g. 1 opens the unpaid list.
     */
    public static void start(Context context, int tab) {
        startAtTab(context, OrderMangerActivity.class, tab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manger;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("我的订单");
    }

    @Override
    protected String[] getTabTitles() {
        return TABS;
    }

    @Override
    protected int[] getTabViewIds() {
        return new int[]{R.id.order_tabs, R.id.order_pager};
    }

    @Override
    protected Fragment newTabFragment(int position) {
        return OrderGroupFragment.newInstance(position);
    }
}
