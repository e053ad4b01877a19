/*
 * Shows the confirmation screen after an order is placed, built from a PlaceOrder passed in the
 * intent. onCreateUI binds the views, registers with EventBus, reads the intent, sets the title,
 * and fills in the order number and price. The activity finishes if no order arrived. The pay
 * button opens the payment chooser through Tools.showPay, and the scan button opens the order
 * details. A matching OrderPay event with status 0 hides the pay button and shows the finished
 * label, and the bottom buttons return to MainActivity with different arguments.
 */
package com.alrovio.dcyj.module.place;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.BaseActivity;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.module.order.OrderDetailActivity;
import com.alrovio.dcyj.module.place.bean.PlaceOrder;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPlaceActivity extends BaseActivity {
    /**
     * The order shown on this screen; it is null when the intent carried none, and later steps
     * check for that before use.
     */
    private PlaceOrder placeData;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;

    @BindView(R.id.tv_order_code_1)
    TextView tvOrderCode1;
    @BindView(R.id.tv_price_1)
    TextView tvPrice1;
    @BindView(R.id.tv_payf_1)
    TextView tvPayFinish1;
    @BindView(R.id.tv_pay_1)
    TextView tvPay1;
    @BindView(R.id.tv_scan_1)
    TextView tvScan1;
    @BindView(R.id.cl_unit_1)
    ConstraintLayout clUnit1;

    public static void start(Context context, PlaceOrder order) {
        Intent in = new Intent(context, OrderPlaceActivity.class);
        // This key must match the one read in initIntent, where the extra is read back as a
        // Serializable.
        in.putExtra("PlaceOrder", order);
        context.startActivity(in);
    }

    @Override
    protected void onCreateUI(Bundle data) {
        setContentView(R.layout.activity_order_commit_finish);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy keeps the default bus from holding a
        // destroyed activity.
        EventBus.getDefault().register(this);
        initIntent();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initIntent() {
        Intent in = getIntent();
        if (in != null) {
            placeData = (PlaceOrder) in.getSerializableExtra("PlaceOrder");
        }
        if (placeData == null) {
            // finish() does not stop onCreateUI, so initView, initListener and initData still run
            // afterward.
            finish();
        }
    }

    private void initListener() {
    }

    private void initView() {
        tvTitleCenter.setText("提交成功");
    }

    private void initData() {
        if (placeData == null) {
            return;
        }
        tvOrderCode1.setText(placeData.getOrderNumber());
        tvPrice1.setText(BankTools.showRmbMoney(placeData.getPayableAmount()));
        // Amounts below 0.001 count as nothing to pay, for example 0.0 or 0.0005. The button is
        // also hidden when getPaymentMethod() returns 3.
        if (placeData.getPayableAmount() < 0.001 || placeData.getPaymentMethod() == 3) {
            tvPay1.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay placeOrder) {
        // Events with any other order number, or with a status other than 0, leave the screen
        // unchanged.
        if (placeOrder.getStatus() == 0 && placeData != null && placeOrder.getOrderNumber().equals(placeData.getOrderNumber())) {
            tvPayFinish1.setVisibility(View.VISIBLE);
            tvPay1.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_pay_1, R.id.tv_scan_1})
    public void onViewClicked(View view) {
        if (placeData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_pay_1:
                if (placeData != null) {
                    Tools.showPay(this, 1, placeData.getId(), placeData.getOrderNumber(), placeData.getPayableAmount(), Arrays.asList(1, 2, 3));
                }
                break;
            case R.id.tv_scan_1:
                if (placeData != null) {
                    OrderDetailActivity.start(this, placeData.getOrderNumber(), placeData.getId());
                }
                break;
        }
    }

    /**
     * iv_btn_more also routes here but matches no case, so its click does nothing.
     */
    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.tv_btn_1, R.id.tv_btn_2})
    public void onViewClickedSkip(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_1:
                MainActivity.start(this, 3);
                break;
            case R.id.tv_btn_2:
                MainActivity.start(this, 0);
                break;
        }
    }
}
