/*
 * Account-deletion screen that explains the checks made before deletion, asks for confirmation in
 * an XXPopup when zx_ok is tapped, and sends the invalidation request only after confirmation.
 * getHttp shows a loading view before submitting and hides it in both the success and the failure
 * callback. It opens the login screen only when the response code is 200.
 */
package com.alrovio.dcyj.main.page_min.set.clear_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

public class ClearXUserActivity extends BaseXActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ClearXUserActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("注销账号");
    }
    private TextView clear_msg,zx_ok;
    @Override
    protected void initView() {
        super.initView();
        clear_msg=findViewById(R.id.clear_msg);
        // The app name is read from string resources, so the notice follows whatever name the app
        // is built with.
        clear_msg.setText("你提交的注销申请生效前，"+getString(R.string.app_name)+"团队将进行以下验证，以保证你的账号、财产安全。");
        zx_ok=findViewById(R.id.zx_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();
        zx_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Of the two listeners passed to the popup, only the first calls getHttp; the
                // second has an empty body, so choosing it sends no request.
                new XXPopup(ClearXUserActivity.this, "是否确定注销账号?", "注销", "点错了", new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        getHttp();
                    }
                }, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {

                    }
                }).show();
            }
        });

    }

    private void getHttp(){
        showLoadingView();
        CommonApi.buildInvalid().submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                hideLoadingView();
                // A response with any code other than 200 only hides the loading view: there is no
                // toast and no navigation, and the user stays on this screen.
                if(data.getCode()==200) {
                    ToastUtils.show("注销成功");
                    LoginXActivity.start(ClearXUserActivity.this, 1);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show("注销失败，请稍后重试");
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear_user;
    }
}
