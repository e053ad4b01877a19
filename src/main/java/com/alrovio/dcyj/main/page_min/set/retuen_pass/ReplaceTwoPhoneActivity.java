/*
 * Runs the second step of changing the bound phone: the user types a new number, requests an SMS
 * code for it with type 3, then submits number, code and the stored username to changeMobile. A
 * successful send starts the same 30-second countdown on the send label as the first step, held in
 * time and cancelled in onDestroy. On an HTTP 200 reply a popup reports success and its button
 * opens LoginXActivity with argument 1; other statuses show the body's message.
 */
package com.alrovio.dcyj.main.page_min.set.retuen_pass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import razerdp.util.KeyboardUtils;

public class ReplaceTwoPhoneActivity extends BaseXActivity{
    private EditText repln_phone;
    private EditText repln_code;
    private TextView repln_fscode;
    private TextView repln_ok;

    /**
     * Launched by ReplacePhoneActivity after the old number's code is verified; the Intent carries
     * no extras.
     */
    public static void start(Context compoent){
        compoent.startActivity(new Intent(compoent,ReplaceTwoPhoneActivity.class));
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("换绑手机");

    }

    @Override
    protected void initView() {
        super.initView();
        // Unlike the first step, the phone field is left editable and empty for the new number.
        repln_phone = findViewById(R.id.repln_phone);
        repln_code = findViewById(R.id.repln_code);
        repln_fscode = findViewById(R.id.repln_fscode);
        repln_ok = findViewById(R.id.repln_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();

        repln_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ReplaceTwoPhoneActivity.this);
                setNewPhone();

            }
        });

        repln_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ReplaceTwoPhoneActivity.this);

                getCode();
            }
        });
    }
    //发送验证码
    private void getCode(){
        // Only checks that the trimmed number is not empty; no length check is made before
        // sending.
        if (TextUtils.isEmpty(repln_phone.getText().toString().trim())) {
            ToastUtils.show("请输入新手机号");
            return;
        }
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        // The code is sent to the typed new number, not the stored one.
        map.put("mobile",repln_phone.getText().toString().trim());
        map.put("type",3);
        OKHttp.postMd5(map, "https://www.service.example/api/user/common/sendSms",new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {

                // Counts down 30 s in 1 s ticks, locking the send label until it ends.
                time = new TimeCount(30000, 1000);
                time.start();
                ToastUtils.show("发送成功");
            }

            @Override
            public void onFinish() {
                // Hides the loading view once the request ends.
                hideLoadingView();
            }
        });
    }

    private TimeCount time;
    //重试时间
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            repln_fscode.setText("获取验证码");
            // Restores the label text and lets the user request another code.
            repln_fscode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            repln_fscode.setClickable(false);
            // Shows whole seconds left by integer division, e.g. 12,400 ms gives 12.
            repln_fscode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    //确认新的手机号码
    private void setNewPhone(){

        // The number is checked before the code, so with both empty only the phone toast appears.
        if (TextUtils.isEmpty(repln_phone.getText().toString().trim())) {
            ToastUtils.show("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(repln_code.getText().toString().trim())) {
            ToastUtils.show("请输入验证码");
            return;
        }
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",repln_phone.getText().toString().trim());
        // The username comes from the stored user, so UserTool.getUser() and its user_info must be
        // non-null here.
        map.put("username", UserTool.getUser().user_info.username);
        map.put("code",repln_code.getText().toString().trim());

        OKHttp.post(map, "https://www.service.example/api/mobile/changeMobile",new StringCallBack<HttpRoot<HashMap<String,String>>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<HashMap<String, String>>> response) {

                // Success here is the HTTP status from response.code(), not the code field in the
                // body that the first step checks.
                if (response.code()==200){
                    XXPopup sSelectPop = new XXPopup(ReplaceTwoPhoneActivity.this, "手机号码更新成功", new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            LoginXActivity.start(ReplaceTwoPhoneActivity.this,1);

                        }
                    });
                    // Auto-hide is turned off on the popup, whose click listener starts
                    // LoginXActivity with argument 1.
                    sSelectPop.setAutoHide(false);
                    sSelectPop.show();
                }else {
                    ToastUtils.show(response.body().message);
                }

            }

            @Override
            public void onError(Response<HttpRoot<HashMap<String, String>>> response) {
                // Runs the base callback's error handling first, then adds a fixed failure toast.
                super.onError(response);
                ToastUtils.show("换绑手机失败");
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops the countdown so no tick reaches the label after destruction.
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rep_phone_two;
    }
}
