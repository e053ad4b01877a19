/*
 * Lists combination deals with a keyword search, keeps each card's set count within the deal's
 * bounds, and adds a deal's goods to the cart. Search callback 101 reloads the list through
 * ZoneComListView.upData with the keyword. The plus, minus and edit buttons change ComBean.num,
 * pass it through numPd and redraw the list. Buying sends one request per goods and counts replies
 * in pending and failed, so the final toast and event fire only once.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.combination.ComBean;
import com.alrovio.dcyj.main.page_home.zone_all.pop.XInputNumPop;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneComListView;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneSearchDanView;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.List;

/**
 * @描述： 组合专区 — combination deals: set the number of sets (minimum..maximum) and buy. Buying
 * puts every goods of the combination into the cart, fixed_buy pieces per set.
 */
public class ZoneComFragment extends ZoneColorFragment {
    private ZoneSearchDanView view_zone_search;
    private ZoneComListView view_zone_com;

    public static ZoneComFragment newInstance(String color) {
        ZoneComFragment fragment = new ZoneComFragment();
        fragment.setArguments(colorArgs(color));
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        view_zone_search = findViewById(R.id.view_zone_search);
        view_zone_com = findViewById(R.id.view_zone_com);
    }

    @Override
    protected void initListener() {
        super.initListener();
        view_zone_search.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int i, Object... objects) {
                // Only code 101, the keyword search, reloads the list; other codes are ignored.
                if (i == 101) view_zone_com.upData((String) objects[0]);
            }
        });
        view_zone_com.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is changed in place, so notifyDataSetChanged redraws the card with the
                // new count.
                ComBean bean = (ComBean) adapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.re_zcom_add) {
                    bean.num++;
                    numPd(bean);
                    adapter.notifyDataSetChanged();
                } else if (id == R.id.re_zcom_remove) {
                    bean.num--;
                    numPd(bean);
                    adapter.notifyDataSetChanged();
                } else if (id == R.id.re_zcom_edt) {
                    // Opens with the current count and a step of 1; the value typed back is
                    // bounded by numPd, just like the buttons.
                    XInputNumPop pop = new XInputNumPop(getContext(), bean.num, 1);
                    pop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                        @Override
                        public void onCallback(int i, Object... objects) {
                            // The popup returns only digit-only text that Integer.parseInt already
                            // accepted, so this parse does not fail.
                            bean.num = Integer.parseInt((String) objects[0]);
                            numPd(bean);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    pop.show();
                } else if (id == R.id.re_zcom_ok) {
                    buy(bean);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty keyword loads the full list.
        view_zone_com.upData("");
    }

    /**
     * Caps the count at maximum first, when one is set (0 means no cap), then raises it to at
     * least max(minimum, 1). With maximum 5 and minimum 2, 7 becomes 5 and 1 becomes 2; if minimum
     * is above maximum, minimum wins.
     */
    private void numPd(ComBean bean) {
        if (bean.maximum > 0 && bean.num > bean.maximum) {
            bean.num = bean.maximum;
            ToastUtils.show("最多购买" + bean.maximum + "套");
        }
        int min = Math.max(bean.minimum, 1);
        if (bean.num < min) {
            bean.num = min;
            ToastUtils.show("至少需要购买" + min + "套");
        }
    }

    /**
     * Replies still outstanding for the current buy; while this is above 0, a new buy is refused.
     */
    private int pending;
    /**
     * Requests of the current buy that failed or answered with a non-200 code.
     */
    private int failed;

    /**
     * One add-to-cart request per goods of the combination; the toast and the cart badge event
     * come once all have answered.
     */
    private void buy(ComBean bean) {
        List<Goods> items = bean.items;
        if (ListUtils.isEmpty(items) || pending > 0) return;
        showLoadingView();
        // Set to the full count before the loop submits anything, so done counts down from the
        // total.
        pending = items.size();
        failed = 0;
        for (Goods goods : items) {
            double each = 1;
            try {
                // Goes through String.valueOf so any returned type can be parsed; an unparsable
                // value keeps 1.
                each = Double.parseDouble(String.valueOf(goods.getFixed_buy()));
            } catch (Exception e) {
            }
            // The quantity is fixed_buy pieces times the set count, never below one piece per set;
            // fixed_buy 2 with 3 sets sends 6.0.
            CommonApi.buildAddCartApi(goods.getId(), Math.max(each, 1) * bean.num, 1).submit(new RequestBack<ResponseData<String>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseData<String> data) {
                    if (data.getCode() != 200) {
                        failed++;
                        ToastUtils.show(data.getMessage());
                    }
                    done();
                }

                @Override
                public void onFailed(ERR err) {
                    failed++;
                    done();
                }
            });
        }
    }

    private void done() {
        // Called once per reply; only the last one, when pending reaches 0, hides the loading view
        // and reports.
        pending--;
        if (pending > 0) return;
        hideLoadingView();
        if (failed == 0) {
            ToastUtils.show("已加入购物车");
        } else {
            ToastUtils.show("部分商品加入购物车失败");
        }
        // Sent even after a partial failure, since the goods that succeeded are already in the
        // cart.
        MyEvent.sendEvent(332133);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zone_com;
    }
}
