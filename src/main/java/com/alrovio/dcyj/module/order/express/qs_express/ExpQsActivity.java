/*
 * Shows the shipments of one order. start puts the order number in the intent, initCreate reads
 * it, and initView binds the views, shows that number and calls getData. getData asks the server
 * for the logistics. A reply with code 200 and data goes to setData, which rebuilds one inflated
 * block per shipment inside exp_lyout, each with its own vertical list of tracking steps. Any
 * other reply shows the server message as a toast, and a failed request shows a network-error
 * toast.
 */
package com.alrovio.dcyj.module.order.express.qs_express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.module.order.adapter.ExpDelListAdapter;
import com.alrovio.dcyj.module.order.adapter.ExpListBean;
import com.alrovio.dcyj.module.order.express.qs_express.bean.ExpQsInfo;
import com.alrovio.dcyj.module.order.express.qs_express.bean.ExpQsItem;
import com.alrovio.dcyj.module.order.express.qs_express.bean.ExpQsList;
import com.alrovio.dcyj.tools.Tools;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Logistics of one order (/api/user/logistics): one block per shipment with its carrier, waybill
 * number (copyable) and quantity, then its tracking steps, newest first as the server sends them.
 */
public class ExpQsActivity extends BaseXActivity {

    /**
     * Read from the intent in initCreate. It is both the request key and the number shown before
     * the reply arrives.
     */
    private String orderNumber;
    private TextView exp_order;
    private TextView exp_empty;
    private LinearLayout exp_lyout;

    public static void start(Context context, String orderNumber) {
        Intent intent = new Intent(context, ExpQsActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exp_qs;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("物流信息");
        orderNumber = getIntent().getStringExtra("orderNumber");
    }

    @Override
    protected void initView() {
        super.initView();
        exp_order = findViewById(R.id.exp_order);
        exp_empty = findViewById(R.id.exp_empty);
        exp_lyout = findViewById(R.id.exp_lyout);
        exp_order.setText("订单编号：" + orderNumber);
        // Called only after the views are bound, because setData writes into them.
        getData();
    }

    private void getData() {
        showLoadingView();
        CommonApi.buildgetOrderLogistics(orderNumber).submit(new RequestBack<ResponseData<ExpQsInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                CmToast.showLong(ExpQsActivity.this, "网络错误,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<ExpQsInfo> data) {
                hideLoadingView();
                // A 200 code with null data is handled like an error and shows the message as a
                // toast.
                if (data.getCode() == 200 && data.getData() != null) {
                    setData(data.getData());
                } else {
                    CmToast.showLong(ExpQsActivity.this, data.getMessage());
                }
            }
        });
    }

    private void setData(ExpQsInfo info) {
        // The server's number replaces the one from the intent only when it is non-empty.
        if (!TextUtils.isEmpty(info.order_number)) {
            exp_order.setText("订单编号：" + info.order_number);
        }
        // Clearing first stops a repeated call from stacking old blocks under the new ones.
        exp_lyout.removeAllViews();
        // A null delivery list and an empty one both show exp_empty and leave the container blank.
        boolean empty = info.delivery == null || info.delivery.isEmpty();
        exp_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (final ExpQsItem item : info.delivery) {
            View block = View.inflate(this, R.layout.item_exp_qs, null);
            TextView company = block.findViewById(R.id.exp_company);
            TextView number = block.findViewById(R.id.exp_number);
            TextView quantity = block.findViewById(R.id.exp_quantity);
            RecyclerView logs = block.findViewById(R.id.exp_logs);
            // A shipment without info gets an empty carrier, number and quantity. sn is final, so
            // each copy button copies its own block's number, even when that number is empty.
            final String sn = item.info == null ? "" : item.info.delivery_sn;
            company.setText(item.info == null ? "" : item.info.delivery_company);
            number.setText("快递单号：" + sn);
            quantity.setText("件数：" + (item.info == null ? "" : item.info.quantity));
            block.findViewById(R.id.exp_fz).setOnClickListener(v -> {
                Tools.copy(ExpQsActivity.this, sn);
                CmToast.showLong(ExpQsActivity.this, "复制成功");
            });
            // Each log becomes one step for the shared adapter: the message goes into explain and
            // the timestamp into date, with a null time turned into an empty string. time is set
            // empty because each log carries a single timestamp.
            List<ExpListBean> steps = new ArrayList<>();
            if (item.log != null) {
                for (ExpQsList log : item.log) {
                    ExpListBean step = new ExpListBean();
                    step.explain = log.message;
                    step.date = log.time == null ? "" : log.time;
                    step.time = "";
                    steps.add(step);
                }
            }
            logs.setLayoutManager(new LinearLayoutManager(this));
            logs.setNestedScrollingEnabled(false);
            logs.setAdapter(new ExpDelListAdapter(steps));
            exp_lyout.addView(block);
        }
    }
}
