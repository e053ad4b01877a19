/*
 * Resets the account password after SMS verification. The phone field is filled from the stored
 * mobile and locked when one exists; otherwise the user types it. Sending a code requires a
 * non-empty 11-character number and uses type 2, and success starts a 30-second countdown on the
 * send label. The confirm button runs six input checks in order, then posts name, mobile, code and
 * the new password to resetPwd; an HTTP 200 reply shows a popup leading to LoginXActivity, and two
 * eye icons toggle the password fields' visibility, each with its own flag.
 */
package com.alrovio.dcyj.main.page_min.set.retuen_pass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ReturnPassActivity extends BaseXActivity{
    private EditText rep_phone;
    private EditText rep_code;
    private EditText rep_pass;
    private EditText rep_pass_two;
    private ImageView rep_passyj;
    private ImageView rep_passyj_two;
    private TextView rep_fscode;
    private TextView rep_ok;

    /**
     * Starts the screen with a bare Intent carrying no extras.
     */
    public static void start(Context compoent){
        compoent.startActivity(new Intent(compoent,ReturnPassActivity.class));
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("修改密码");

    }

    @Override
    protected void initView() {
        super.initView();
        rep_phone = findViewById(R.id.rep_phone);
        rep_code = findViewById(R.id.rep_code);
        rep_pass = findViewById(R.id.rep_pass);
        rep_pass_two = findViewById(R.id.rep_pass_two);
        rep_passyj = findViewById(R.id.rep_passyj);
        rep_passyj_two = findViewById(R.id.rep_passyj_two);
        rep_fscode = findViewById(R.id.rep_fscode);
        rep_ok = findViewById(R.id.rep_ok);

        // Unlike ReplacePhoneActivity, a missing login or mobile does not close the screen; the
        // field just stays editable.
        if (UserTool.isLogin() && !TextUtils.isEmpty(UserTool.getUser().user_info.mobile)) {
            rep_phone.setText(UserTool.getUser().user_info.mobile);
            // The three calls make the prefilled field display-only, so the code goes to the
            // stored number.
            rep_phone.setClickable(false);
            rep_phone.setFocusable(false);
            rep_phone.setKeyListener(null);
        }


    }

    @Override
    protected void initListener() {
        super.initListener();

        // Confirm runs the validated reset request and the send label requests a code; both hide
        // the soft keyboard first.
        rep_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ReturnPassActivity.this);
                getPassHttp();

            }
        });

        rep_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ReturnPassActivity.this);

                getCode();
            }
        });

        rep_passyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isScan starts false, so the first click switches rep_pass to plain text and the
                // icon to the scan image; the next click masks it again.
                if (isScan) {
                    //隐藏
                    rep_passyj.setImageResource(R.drawable.icon_login_psd_unscan);
                    rep_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the transformation change.
                    rep_pass.setSelection(rep_pass.getText().length());
                } else {
                    //显示
                    rep_passyj.setImageResource(R.drawable.icon_login_psd_scan);
                    rep_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    rep_pass.setSelection(rep_pass.getText().length());
                }
                // The flag flips only after the view is updated, so it records the state now
                // shown: true means visible.
                isScan = !isScan;

            }
        });

        rep_passyj_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the confirmation field, driven by its own isorScan flag so the
                // two fields switch independently.
                if (isorScan) {
                    //隐藏
                    rep_passyj_two.setImageResource(R.drawable.icon_login_psd_unscan);
                    rep_pass_two.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    rep_pass_two.setSelection(rep_pass_two.getText().length());
                } else {
                    //显示
                    rep_passyj_two.setImageResource(R.drawable.icon_login_psd_scan);
                    rep_pass_two.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    rep_pass_two.setSelection(rep_pass_two.getText().length());
                }
                isorScan = !isorScan;

            }
        });
    }

    /**
     * Both flags default to false, meaning the matching field is treated as masked.
     */
    private boolean isScan;//判断显示
    private  boolean isorScan;//再次判断显示

    //发送验证码
    private void getCode(){
        if (TextUtils.isEmpty(rep_phone.getText().toString().trim())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        // Length is measured on the untrimmed text and must be exactly 11, so a 10-digit entry, or
        // 11 digits plus a space, is rejected.
        if (rep_phone.getText().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",rep_phone.getText().toString().trim());
        // Type 2 is used for password reset, while both phone-change steps send type 3.
        map.put("type",2);
        OKHttp.postMd5(map, "https://www.service.example/api/user/common/sendSms",new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {

                // A successful send starts a 30 s countdown with 1 s ticks that keeps the send
                // label locked.
                time = new TimeCount(30000, 1000);
                time.start();
                ToastUtils.show("发送成功");
            }

            @Override
            public void onError(Response<HttpRoot<Object>> response) {
                // Shows the exception's message from the failed response.
                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }
    /**
     * Null until the first successful send; onDestroy cancels it only if set.
     */
    private TimeCount time;
    //重试时间
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the send label and restores its text when time is up.
            rep_fscode.setText("获取验证码");
            rep_fscode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            rep_fscode.setClickable(false);
            // Whole seconds by integer division, e.g. 7,900 ms shows 7.
            rep_fscode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    //确定修改密码
    private void getPassHttp(){
        // Checks run in order and the first failure shows its toast and returns without a request:
        // phone empty, phone length, code, new password, confirmation, then match.
        if (TextUtils.isEmpty(rep_phone.getText().toString().trim())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        if (rep_phone.getText().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(rep_code.getText().toString().trim())) {
            ToastUtils.show("请填写验证码");
            return;
        }
        if (TextUtils.isEmpty(rep_pass.getText().toString().trim())) {
            ToastUtils.show("请填新密码");
            return;
        }
        if (TextUtils.isEmpty(rep_pass_two.getText().toString().trim())) {
            ToastUtils.show("请填再次填写密码");
            return;
        }
        // Both sides are trimmed before comparing, so trailing spaces in one field do not cause a
        // mismatch.
        if (!rep_pass.getText().toString().trim().equals(rep_pass_two.getText().toString().trim())){

            ToastUtils.show("密码不一致");
            return;
        }
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        // The name comes from the stored user's username, so UserTool.getUser() and its user_info
        // must be non-null at this point.
        map.put("name", UserTool.getUser().user_info.username);
        map.put("mobile",rep_phone.getText().toString().trim());
        map.put("code",rep_code.getText().toString().trim());
        // Only the first password is sent; the confirmation is used just for the local match
        // check.
        map.put("pwd",rep_pass.getText().toString().trim());
        OKHttp.post(map, "https://www.service.example/api/mobile/resetPwd",new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {

                // Success is the HTTP status from response.code(); other statuses show the message
                // from the body.
                if (response.code()==200){

                    XXPopup sSelectPop = new XXPopup(ReturnPassActivity.this, "密码修改成功", new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            // The popup's click listener opens LoginXActivity with argument 1.
                            LoginXActivity.start(ReturnPassActivity.this,1);

                        }
                    });
                    sSelectPop.setAutoHide(false);
                    sSelectPop.show();

                }else {
                    ToastUtils.show(response.body().message);
                }

            }

            @Override
            public void onError(Response<HttpRoot<Object>> response) {

                ToastUtils.show(response.getException().getMessage());
            }


            @Override
            public void onFinish() {
                // Hides the loading view once the request ends.
                hideLoadingView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Cancelling the timer stops ticks from updating rep_fscode after the activity is
            // destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_pass;
    }
}
