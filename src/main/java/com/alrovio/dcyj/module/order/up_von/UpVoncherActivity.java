/*
 * Reuses the voucher upload screen for one order. start puts the order id and the flag in the
 * intent, and initCreate reads them after the parent's setup. initView, once the parent has built
 * its image list, asks for the stored voucher when the flag is set. On a usable reply, the first
 * image slot takes the first returned URL and the adapter is refreshed.
 */
package com.alrovio.dcyj.module.order.up_von;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.module.order.adapter.UpImgsAdapter;
import com.alrovio.dcyj.module.order.adapter.UpImgsBean;
import com.alrovio.dcyj.module.order.fragment.VoucherImgActivity;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;

import java.util.List;

/**
 * The order list's "上传凭证 / 查看凭证" entry. It is VoucherImgActivity (pick one image, upload it,
 * attach it to the order) started with the order id; when the order already has a voucher
 * (payImgFlag) the title says so and the voucher on record (/api/order/getPayImg) is shown first.
 */
public class UpVoncherActivity extends VoucherImgActivity {

    private boolean payImgFlag;
    private String orderId;

    public static void start(Context context, boolean payImgFlag, int orderId) {
        Intent intent = new Intent(context, UpVoncherActivity.class);
        // The int id is stored as a string because initCreate reads it back with getStringExtra.
        intent.putExtra("orderid", String.valueOf(orderId));
        intent.putExtra("payImgFlag", payImgFlag);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The parent's setup runs first, so this title replaces any title set there.
        super.initCreate(savedInstanceState);
        payImgFlag = getIntent().getBooleanExtra("payImgFlag", false);
        orderId = getIntent().getStringExtra("orderid");
        if (payImgFlag) {
            setTitleText("查看转账凭证");
        }
    }

    @Override
    protected void initView() {
        // The parent's initView must run first so that the image list and its adapter exist before
        // loadVoucher looks them up.
        super.initView();
        if (payImgFlag) {
            loadVoucher();
        }
    }

    private void loadVoucher() {
        CommonApi.buildgetPayImg(orderId).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                // A non-200 code, or a null or empty list, leaves the slot unchanged. Only the
                // first URL is ever used.
                if (data.getCode() != 200 || data.getData() == null || data.getData().isEmpty()) {
                    return;
                }
                RecyclerView re = findViewById(R.id.vou_imgs_re);
                UpImgsAdapter adapter = (UpImgsAdapter) re.getAdapter();
                // Nothing is written when the adapter is missing or has no slot, so slot 0 must
                // already exist when the reply arrives.
                if (adapter == null || adapter.getData().isEmpty()) {
                    return;
                }
                UpImgsBean bean = adapter.getData().get(0);
                bean.imgPath = data.getData().get(0);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
