/*
 * Shows one order's details and lets the user copy the order number, expand the goods list, buy
 * again, cancel or pay. Startup binds the views, creates the goods fragment, reads the order ids
 * from the intent and requests the order detail. A successful detail response requests the goods
 * list (the first time only) and then renders the order through setData. The goods callback reads
 * orderCommon to stamp each item, and setData assigns it just after that request is submitted. An
 * OrderPay event for the same order number reloads the detail without reloading goods, and a
 * successful cancel re-renders the current order locally.
 */
package com.alrovio.dcyj.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.load.DefaultLoadView;
import com.lornelio.xbase.ui.other.CmToast;
import com.gyf.immersionbar.ImmersionBar;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.BaseActivity;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.loading.LoadingView;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.bean.base.AmountItem;
import com.alrovio.dcyj.bean.base.NameVal;
import com.alrovio.dcyj.bean.common.OrderCommon;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.alrovio.dcyj.bean.common.WuliuItem;
import com.alrovio.dcyj.bean.goods.OrderGoods;
import com.alrovio.dcyj.module.order.fragment.OrderGoodsFragment;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the ids from the intent, the last rendered order and a flag recording whether the goods
 * list has loaded.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_price_content)
    LinearLayout llPriceContent;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_btn_open)
    TextView tvBtnOpen;
    @BindView(R.id.tv_btn_buy)
    TextView tvBtnBuy;
    @BindView(R.id.tv_btn_cancel)
    TextView tvBtnCancel;
    @BindView(R.id.tv_btn_pay)
    TextView tvBtnPay;

    @BindView(R.id.v_load)
    DefaultLoadView loadingView;
    @BindView(R.id.tv_status_time)
    TextView tv_status_time;
    @BindView(R.id.tv_status_img)
    ImageView tv_status_img;

    //物流模块
    @BindView(R.id.order_wuliu_lyout)
    LinearLayout order_wuliu_lyout;

    /**
     * Created in initView before anything else touches it; both the expand toggle and the goods
     * request drive it.
     */
    private OrderGoodsFragment goodsFragment;

    /**
     * Read from the intent extras in initData and sent together to both the detail API and the
     * goods API.
     */
    private String orderId;
    private String orderUn;
    /**
     * Created on first use by buyAgain or orderCancel and reused afterwards; each request callback
     * dismisses it.
     */
    private LoadingView loadDialog;

    /**
     * Null until setData runs; setData also stores a null response body, so click handlers check
     * it before use.
     */
    private OrderCommon orderCommon;

    /**
     * Becomes true only when a goods response has code 200. The requestOrderData parameter with
     * the same name shadows this field inside that method.
     */
    private boolean hasGoodsData;

    /**
     * Both values travel as string extras; initData finishes the activity at once if orderId is
     * empty or missing.
     */
    public static void start(Context context, String orderUn, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderUn", orderUn);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);

        ButterKnife.bind(this);
        ImmersionBar.with(this).navigationBarColor(R.color.C7)
                .statusBarDarkFont(false).init();

        initView();
        initListener();
        initData();

        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreateUI, so payment events stop reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        tvTitleCenter.setText("订单详情");
        goodsFragment = OrderGoodsFragment.newInstance();
        // The fragment fills the fragment_goods container; it stays hidden until the expand button
        // shows it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_goods, goodsFragment).commit();
    }

    private void initListener() {
        // Retry after a failed load: shows the spinner again and passes false, so a successful
        // reload also requests the goods list.
        loadingView.setLoadRefresh(() -> {
            loadingView.showLoad();
            requestOrderData(false);
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderUn = intent.getStringExtra("orderUn");
        }
        // A null or empty orderId ends the screen, and the early return keeps a request with no id
        // from going out.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }

        // Starts in the collapsed state; onViewClicked compares the "展开" label text to decide
        // which way to toggle.
        tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down_2), null);
        tvBtnOpen.setText("展开");
        goodsFragment.setShow(false);

        loadingView.showLoad();
        requestOrderData(false);
    }

    /**
     * On code 200 it shows the content, requests goods unless told not to, and renders the order.
     * Any other code shows the failure view with the server's message, and a transport failure
     * shows the failure view with a network message.
     */
    private void requestOrderData(boolean hasGoodsData) {
        CommonApi.buildOrderDetailApi(orderUn, orderId).submit(new RequestBack<ResponseData<OrderCommon>>() {
            public void onSuccess(ResponseData<OrderCommon> res) {
                if (res.getCode() == 200) {
                    loadingView.showData();
                    // The goods request goes out before setData stores the order, and its success
                    // callback reads orderCommon.getStatus().
                    if (!hasGoodsData) {
                        requestOrderGoodsData();
                    }
                    setData(res.getData());
                } else {
                    loadingView.showFaill();
                    CmToast.showLong(OrderDetailActivity.this, res.getMessage());
                }
            }

            public void onFailed(ERR err) {
                loadingView.showFaill();
                CmToast.showLong(OrderDetailActivity.this, "加载失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * On code 200 it gives every goods item the order's status as its order type, hands the list
     * to the fragment and sets hasGoodsData. Errors only show a toast, so the flag stays false and
     * the next expand tries again.
     */
    private void requestOrderGoodsData() {
        CommonApi.buildOrderGoodsApi(orderUn, orderId).submit(new RequestBack<ResponseData<List<OrderGoods>>>() {
            public void onSuccess(ResponseData<List<OrderGoods>> res) {
                if (res.getCode() == 200) {
                    // An empty list stamps nothing but still sets hasGoodsData to true.
                    for (int i = 0; i < res.getData().size(); i++) {
                        res.getData().get(i).setOrderType(orderCommon.getStatus());
                    }

                    goodsFragment.setOrderGoods(res.getData());
                    hasGoodsData = true;
                } else {
                    CmToast.showLong(OrderDetailActivity.this, res.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(OrderDetailActivity.this, "商品数据加载失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Runs on the main thread. It reacts only to status 0 for the order shown here, and passes
     * true so only the detail reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay orderPay) {
        if (orderPay.getStatus() == 0 && orderCommon != null) {
            // The comparison calls equals on the event's order number against the current order's
            // number.
            if (orderPay.getOrderNumber().equals(orderCommon.getOrderNumber())) {
                requestOrderData(true);
            }
        }
    }

    /**
     * Stores the order, even null, and then rebuilds every dynamic section: status header,
     * logistics rows, amount lines, info rows and bottom-bar visibility.
     */
    public void setData(OrderCommon orderCommon) {
        this.orderCommon = orderCommon;
        if (orderCommon == null) {
            return;
        }
        tvName.setText(orderCommon.getConsignee() + " " + orderCommon.getMobile());
        tvAddress.setText(orderCommon.getAddress() + "");
        tvOrder.setText(orderCommon.getOrderNumber() + "");
        tv_status_time.setText("下单时间: " + orderCommon.getCreateTime());

        // Payment 1 maps status by range: below 0 cancelled (grey C11), 0 pending, 1 to 3 awaiting
        // outbound, 4 to 5 shipped, 6 completed. For example, status 5 gives "已出库". Status 7 or
        // higher, or a payment value other than 1, 0 or -1, leaves the header as it was.
        if (orderCommon.getPayment() == 1) {
            if (orderCommon.getStatus() < 0) {
                tvStatus.setText("已取消");
                tv_status_img.setImageResource(R.drawable.icon_order_status_00);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));

            } else if (orderCommon.getStatus() == 0) {
                tvStatus.setText("待处理");
                tv_status_img.setImageResource(R.drawable.icon_order_status_1);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            } else if (orderCommon.getStatus() < 4) {
                tvStatus.setText("待出库");
                tv_status_img.setImageResource(R.drawable.icon_order_status_3);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            } else if (orderCommon.getStatus() < 6) {
                tvStatus.setText("已出库");
                tv_status_img.setImageResource(R.drawable.icon_order_status_2);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            } else if (orderCommon.getStatus() < 7) {
                tvStatus.setText("已完成");
                tv_status_img.setImageResource(R.drawable.icon_order_status_4);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }
        } else if (orderCommon.getPayment() == 0) {
            if (orderCommon.getStatus() < 0) {
                tvStatus.setText("已取消");
                tv_status_img.setImageResource(R.drawable.icon_order_status_00);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            } else {
                tvStatus.setText("待付款");
                tv_status_img.setImageResource(R.drawable.icon_order_status_0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }
        } else if (orderCommon.getPayment() == -1) {
            if (orderCommon.getStatus() < 0) {
                tvStatus.setText("已取消");
                tv_status_img.setImageResource(R.drawable.icon_order_status_00);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            } else {
                tvStatus.setText("已退款");
                tv_status_img.setImageResource(R.drawable.icon_order_status_00);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }
        }
        //物流信息
        order_wuliu_lyout.removeAllViews();
        // Inflates one row for each logistics entry; the container is cleared first, so repeated
        // setData calls do not stack rows.
        for (int i = 0; i < orderCommon.getLogisticsinfo().size(); i++) {
            WuliuItem nameVal = orderCommon.getLogisticsinfo().get(i);
            View priceView = LayoutInflater.from(this).inflate(R.layout.order_detail_wuliu, order_wuliu_lyout, false);
            TextView wl_title = (TextView) priceView.findViewById(R.id.wl_title);
            TextView wl_kd = (TextView) priceView.findViewById(R.id.wl_kd);
            TextView wl_id = (TextView) priceView.findViewById(R.id.wl_id);
            TextView wl_fz = (TextView) priceView.findViewById(R.id.wl_fz);
            LinearLayout wl_id_lyout = (LinearLayout) priceView.findViewById(R.id.wl_id_lyout);

            // With more than one entry the title gets a zero-based suffix, so two entries read
            // "物流信息0" and "物流信息1"; a single entry has no suffix.
            if (orderCommon.getLogisticsinfo().size() > 1) {
                wl_title.setText("物流信息" + i);
            } else {
                wl_title.setText("物流信息");
            }
            wl_kd.setText(nameVal.getDeliveryCompany());
            // An empty tracking number hides its row, but the copy button remains and still copies
            // getDeliverySn().
            if (TextUtils.isEmpty(nameVal.getDeliverySn())) {
                wl_id_lyout.setVisibility(View.GONE);
            } else {
                wl_id_lyout.setVisibility(View.VISIBLE);
                wl_id.setText(nameVal.getDeliverySn());
            }
            // Each listener captures its own iteration's entry, so every copy button copies the
            // number from its own row.
            wl_fz.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Tools.copy(OrderDetailActivity.this, nameVal.getDeliverySn());
                    CmToast.showLong(OrderDetailActivity.this, "复制成功");
                }
            });

            order_wuliu_lyout.addView(priceView);
        }



        // Type 0 prints no sign, -1 prints "- " and 1 prints "+ ". List order is display order,
        // and two different getters both appear under "红包".
        List<AmountItem> amounts = new ArrayList<>();
        amounts.add(new AmountItem("商品合计", 0, orderCommon.getTotalAmount()));
        amounts.add(new AmountItem("优惠券", -1, orderCommon.getCouponAmount()));
        amounts.add(new AmountItem("组合购优惠", -1, orderCommon.getCombinationSaleAmount()));
        amounts.add(new AmountItem("活动优惠", -1, orderCommon.getDiscountAmount()));
        amounts.add(new AmountItem("金币", -1, orderCommon.getGoldCoinAmount()));
        amounts.add(new AmountItem("红包", -1, orderCommon.getRedPacketAmount()));

        amounts.add(new AmountItem("红包", -1, orderCommon.getHongbaoAmount()));
        amounts.add(new AmountItem("充值余额", -1, orderCommon.getDebitAmount()));
        amounts.add(new AmountItem("账户余额", -1, orderCommon.getAccountAmount()));
        amounts.add(new AmountItem("账期余额", -1, orderCommon.getCreditAmount()));

        amounts.add(new AmountItem("运费", 1, orderCommon.getFreightAmount()));
        amounts.add(new AmountItem("优惠金额", -1, orderCommon.getPreferentialAmount()));

        amounts.add(new AmountItem("未付款金额", 0, orderCommon.getPayableAmount()));
        amounts.add(new AmountItem("已付款金额", 0, orderCommon.getPaidAmount()));


        llPriceContent.removeAllViews();
        for (AmountItem amountItem : amounts) {
            // Only positive amounts produce a row, so zero or negative values vanish. For example,
            // a freight of 10 with type 1 shows "+ " followed by BankTools.showRmbMoney(10).
            if (amountItem.getValue() > 0) {
                View priceView = LayoutInflater.from(this).inflate(R.layout.item_place_amount, llPriceContent, false);
                TextView tvVal1 = (TextView) priceView.findViewById(R.id.tv_title);
                TextView tvVal2 = (TextView) priceView.findViewById(R.id.tv_price);
                tvVal1.setText(amountItem.getName());
                tvVal2.setText((amountItem.getType() == 0 ? "" : (amountItem.getType() > 0 ? "+ " : "- ")) + BankTools.showRmbMoney(amountItem.getValue()));
                llPriceContent.addView(priceView);
            }
        }

        List<NameVal> infos = new ArrayList<>();
        // Payment methods 1 to 4 each add a labelled row; any other value adds no payment-method
        // row.
        switch (orderCommon.getPaymentMethod()) {
            case 1:
                infos.add(new NameVal("支付方式", "在线支付"));
                break;
            case 2:
                infos.add(new NameVal("支付方式", "余额"));
                break;
            case 3:
                infos.add(new NameVal("支付方式", "货到付款"));
                break;
            case 4:
                infos.add(new NameVal("支付方式", "账期"));
                break;
        }
        // The pay-time row appears only when a pay time string is present.
        if (!TextUtils.isEmpty(orderCommon.getPayTime())) {
            infos.add(new NameVal("支付时间", orderCommon.getPayTime()));
        }
        // Invoice types 0, 1 and 2 map to labels; any other value adds no invoice row.
        switch (orderCommon.getElectronicInvoice()) {
            case 0:
                infos.add(new NameVal("发票类型", "增值税普通发票"));
                break;
            case 1:
                infos.add(new NameVal("发票类型", "纸质发票"));
                break;
            case 2:
                infos.add(new NameVal("发票类型", "增值税专用发票"));
                break;
        }
        // A missing remark or a lone "-" displays as "无".
        if (TextUtils.isEmpty(orderCommon.getRemark()) || "-".equals(orderCommon.getRemark())) {
            infos.add(new NameVal("备注留言", "无"));
        } else {
            infos.add(new NameVal("备注留言", orderCommon.getRemark()));
        }
        llContent.removeAllViews();
        for (NameVal nameVal : infos) {
            View priceView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_info, llContent, false);
            TextView tvVal1 = (TextView) priceView.findViewById(R.id.tv_title);
            TextView tvVal2 = (TextView) priceView.findViewById(R.id.tv_val);
            tvVal1.setText(nameVal.getName());
            tvVal2.setText(nameVal.getValue());
            llContent.addView(priceView);
        }
        // The payable amount appears only for an unpaid order (payment 0) that is not cancelled
        // (status 0 or above).
        if (orderCommon.getStatus() > -1 && orderCommon.getPayment() == 0) {
            tvPayPrice.setText(BankTools.showRmbMoney(orderCommon.getPayableAmount()));
            tvPayTitle.setVisibility(View.VISIBLE);
            tvPayPrice.setVisibility(View.VISIBLE);
        } else {
            tvPayTitle.setVisibility(View.GONE);
            tvPayPrice.setVisibility(View.GONE);
        }
        // Buy-again is hidden only for an unpaid, uncancelled order. It shows for cancelled orders
        // and for any payment value other than 0.
        if (orderCommon.getPayment() == 0 && orderCommon.getStatus() >= 0) {
            tvBtnBuy.setVisibility(View.GONE);
        } else {
            tvBtnBuy.setVisibility(View.VISIBLE);
        }
        // Pay needs the same unpaid, uncancelled condition and a payment method other than 3.
        if (orderCommon.getStatus() > -1 && orderCommon.getPayment() == 0) {
            if (orderCommon.getPaymentMethod() != 3) {
                tvBtnPay.setVisibility(View.VISIBLE);
            } else {
                tvBtnPay.setVisibility(View.GONE);
            }
        } else {
            tvBtnPay.setVisibility(View.GONE);
        }
        // Cancel follows the same unpaid, uncancelled condition as the payable amount.
        if (orderCommon.getStatus() > -1 && orderCommon.getPayment() == 0) {
            tvBtnCancel.setVisibility(View.VISIBLE);
        } else {
            tvBtnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Callers must ensure orderCommon is non-null. The request sends only the order number, and
     * code 200 shows a toast and posts MyEvent 332133.
     */
    private void buyAgain() {
        if (loadDialog == null) {
            loadDialog = new LoadingView(this);
        }
        loadDialog.show();
        CommonApi.buildOrderBuyApi(orderCommon.getOrderNumber()).submit(new RequestBack<ResponseData<String>>() {
            public void onSuccess(ResponseData<String> res) {
                loadDialog.dismiss();
                if (res.getCode() == 200) {
                    CmToast.showLong(OrderDetailActivity.this, "已添加到购物车");
                    MyEvent.sendEvent(332133);
                } else {
                    CmToast.showLong(OrderDetailActivity.this, res.getMessage());
                }
            }

            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(OrderDetailActivity.this, "再次购买失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * On code 200 it sets status -1 locally and re-renders instead of refetching. That hides pay,
     * cancel and the payable amount, shows buy-again, and picks the cancelled header for payment
     * 1, 0 or -1.
     */
    private void orderCancel() {
        if (loadDialog == null) {
            loadDialog = new LoadingView(this);
        }
        loadDialog.show();
        CommonApi.buildOrderCancelApi(orderCommon.getOrderNumber()).submit(new RequestBack<ResponseData<String>>() {
            public void onSuccess(ResponseData<String> res) {
                loadDialog.dismiss();
                if (res.getCode() == 200) {
                    CmToast.showLong(OrderDetailActivity.this, "取消成功");
                    orderCommon.setStatus(-1);
                    setData(orderCommon);
                } else {
                    CmToast.showLong(OrderDetailActivity.this, res.getMessage());
                }
            }

            // A failure closes the dialog and shows a message.
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(OrderDetailActivity.this, "取消订单失败，请检查网络是否通畅");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * One handler serves the back, copy, expand, buy, cancel and pay views.
     */
    @OnClick({R.id.iv_btn_back, R.id.tv_btn_order, R.id.tv_btn_open, R.id.tv_btn_buy, R.id.tv_btn_cancel, R.id.tv_btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_order:
                // Copying waits until an order has been rendered, since the number comes from
                // orderCommon.
                if (orderCommon != null) {
                    Tools.copy(this, orderCommon.getOrderNumber());
                    CmToast.showLong(this, "复制成功");
                }
                break;
            case R.id.tv_btn_open:
                // Fetches goods only if no earlier goods request has succeeded and the order is in.
                if (!hasGoodsData && orderCommon != null) {
                    requestOrderGoodsData();
                }
                // The current label text decides the direction, and the icon, label and fragment
                // visibility switch together.
                if ("展开".equals(tvBtnOpen.getText().toString())) {
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_up_2), null);
                    tvBtnOpen.setText("收起");
                    goodsFragment.setShow(true);
                } else {
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down_2), null);
                    tvBtnOpen.setText("展开");
                    goodsFragment.setShow(false);
                }
                break;
            case R.id.tv_btn_buy:
                if (orderCommon != null) {
                    buyAgain();
                }
                break;
            case R.id.tv_btn_cancel:
                // The first listener runs orderCancel on confirmation; the second is empty, so
                // choosing it does nothing here.
                new XXPopup(this, "是否确认取消订单", new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        orderCancel();
                    }
                }, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                    }
                }).show();
                break;
            case R.id.tv_btn_pay:
                if (orderCommon != null) {
                    // Category 0 passes the list 1, 2, 3 to Tools.showPay, and any other category
                    // passes only 3. Both pass the order id as a string plus the order number and
                    // payable amount.
                    if (orderCommon.getCategory() == 0) {
                        Tools.showPay(this, 1, orderCommon.getId() + "", orderCommon.getOrderNumber(), orderCommon.getPayableAmount(), Arrays.asList(1, 2, 3));
                    } else {
                        Tools.showPay(this, 1, orderCommon.getId() + "", orderCommon.getOrderNumber(), orderCommon.getPayableAmount(), Arrays.asList(3));
                    }
                }
                break;
        }
    }
}
