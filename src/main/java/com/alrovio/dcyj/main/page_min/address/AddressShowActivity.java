/*
 * Opens a screen that fetches the user's delivery address once, while a loading view is up. It
 * fills three text fields from the answer: consignee, mobile, and a line joining district and
 * address. Any failure, whether a network error or a non-200 or empty answer, hides the loading
 * view and shows a toast, leaving the fields as the layout defines them.
 */
package com.alrovio.dcyj.main.page_min.address;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.module.place.bean.PlaceAddress;
import com.alrovio.dcyj.tools.ToastUtils;

/**
 * 收货地址: the user's delivery address (CommonApi.buildUserPostApi).
 */
public class AddressShowActivity extends BaseXActivity {

    private TextView addr_name, addr_phone, addr_detail;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddressShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_show;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("收货地址");
        addr_name = findViewById(R.id.addr_name);
        addr_phone = findViewById(R.id.addr_phone);
        addr_detail = findViewById(R.id.addr_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        CommonApi.buildUserPostApi().submit(new RequestBack<ResponseData<PlaceAddress>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<PlaceAddress> data) {
                // Hidden before the checks, so both the error return and the normal path end the
                // loading state.
                hideLoadingView();
                if (data.getCode() != 200 || data.getData() == null) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                PlaceAddress a = data.getData();
                addr_name.setText(a.getConsignee());
                addr_phone.setText(a.getMobile());
                // District and address are joined by one space when both exist: district D and
                // address A give "D A". A null district gives just A, and both null give an empty
                // line.
                addr_detail.setText((a.getDistrict() == null ? "" : a.getDistrict() + " ") + (a.getAddress() == null ? "" : a.getAddress()));
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show(err.msg);
            }
        });
    }
}
