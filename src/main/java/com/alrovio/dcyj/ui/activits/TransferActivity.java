package com.alrovio.dcyj.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;

/**
 * The "对公转账" (bank transfer) pay choice of the pay popups. Nothing is handed over and no
 * request serves the transfer details, so the screen says how a transfer order is settled: pay by
 * transfer, then upload the voucher from the order list.
 */
public class TransferActivity extends BaseXActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TransferActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("对公转账");
    }
}
