/*
 * Shows a fixed payment-success result with the order number taken from the start intent. start()
 * carries orderType and orderNumber as extras and adds NEW_TASK when it is called without an
 * Activity; this screen reads only orderNumber.
 */
package com.alrovio.dcyj.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;

/**
 * Shown once the server reports an order paid (PayActivity / RecPayActivity polling): the result
 * and the order number the caller hands over. orderType is kept as given (-1 for goods orders).
 */
public class PayFinishActivity extends BaseXActivity {

    public static void start(Context context, int orderType, String orderNumber) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderNumber", orderNumber);
        // Starting from a non-Activity context needs NEW_TASK because there is no caller task to
        // join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_finish;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("支付结果");
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra shows an empty number instead of the text "null".
        String orderNumber = getIntent().getStringExtra("orderNumber");
        TextView status = findViewById(R.id.payf_status);
        TextView number = findViewById(R.id.payf_order);
        status.setText("支付成功");
        number.setText("订单编号：" + (orderNumber == null ? "" : orderNumber));
    }
}
