/*
 * Resets a forgotten password from a username, phone number, SMS code and a new password typed
 * twice. The send-code button validates the phone and posts an SMS request; on success a 30-second
 * TimeCount disables the button and shows the remaining seconds. The confirm button checks every
 * field in order, stopping at the first failure, then posts the reset and closes the screen when
 * the status is 200. Two eye icons toggle plain-text display of the password fields, each tracked
 * by its own flag. A loading view covers each request and is hidden in onFinish.
 */
package com.alrovio.dcyj.main.page_afront;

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
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import razerdp.util.KeyboardUtils;

public class ForgetActivity extends BaseXActivity {

    private EditText forg_name;
    private EditText forg_phone;
    private EditText forg_code;
    private EditText forg_pass;
    private EditText forg_cfpass;
    private TextView forg_fscode;
    private TextView forg_ok;
    private ImageView forg_passyj;
    private ImageView forg_cfpassyj;

    /**
     * A new timer is created on each successful send; the field holds only the most recent one,
     * which onDestroy cancels.
     */
    private TimeCount time;


    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ForgetActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("重置密码");

    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Cancelling stops further onTick and onFinish calls, which write to the code button.
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        forg_name = findViewById(R.id.forg_name);
        forg_phone = findViewById(R.id.forg_phone);
        forg_code = findViewById(R.id.forg_code);
        forg_pass = findViewById(R.id.forg_pass);
        forg_cfpass = findViewById(R.id.forg_cfpass);
        forg_fscode = findViewById(R.id.forg_fscode);
        forg_ok = findViewById(R.id.forg_ok);
        forg_passyj = findViewById(R.id.forg_passyj);
        forg_cfpassyj = findViewById(R.id.forg_cfpassyj);
        // A logged-in user with a username gets the name filled in and locked; otherwise the field
        // stays empty and editable.
        if (UserTool.isLogin() && !TextUtils.isEmpty(UserTool.getUser().user_info.username)) {
            forg_name.setText(UserTool.getUser().user_info.username);
            forg_name.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        forg_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                KeyboardUtils.close(ForgetActivity.this);
                getPassHttp();
            }
        });

        forg_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                KeyboardUtils.close(ForgetActivity.this);
                getCode();
            }
        });


        forg_passyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isScan starts false, so the first tap shows the text with the scan icon and the
                // next tap masks it again.
                if (isScan) {
                    forg_passyj.setImageResource(R.drawable.icon_login_psd_unscan);
                    forg_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为隐藏
                    //使EditText始终保持在最后的光标位置
                    forg_pass.setSelection(forg_pass.getText().length());
                } else {
                    forg_passyj.setImageResource(R.drawable.icon_login_psd_scan);
                    forg_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示为文字
                    //使EditText始终保持在最后的光标位置
                    forg_pass.setSelection(forg_pass.getText().length());
                }
                // Flipped after the change, so true always means the password is currently shown
                // as plain text.
                isScan = !isScan;
            }
        });
        forg_cfpassyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as above for the confirm field, tracked by isorScan.
                if (isorScan) {
                    forg_cfpassyj.setImageResource(R.drawable.icon_login_psd_unscan);
                    forg_cfpass.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为隐藏
                    //使EditText始终保持在最后的光标位置
                    forg_cfpass.setSelection(forg_cfpass.getText().length());
                } else {
                    forg_cfpassyj.setImageResource(R.drawable.icon_login_psd_scan);
                    forg_cfpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示为文字
                    //使EditText始终保持在最后的光标位置
                    forg_cfpass.setSelection(forg_cfpass.getText().length());
                }
                isorScan = !isorScan;
            }
        });
    }

    private void getCode() {
        // Emptiness is checked before length so each case gets its own message.
        if (TextUtils.isEmpty(forg_phone.getText().toString().trim())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        // Length is counted on the trimmed text, which is also the value sent.
        if (forg_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }

        // Hidden again in the callback's onFinish, whether the request succeeds or fails.
        showLoadingView();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", forg_phone.getText().toString().trim());
        // The SMS request goes through postMd5, while the reset request below uses post.
        params.put("type", 2);
        OKHttp.postMd5(params, "https://www.shop.example/api/user/common/sendSms", new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // 30000 ms total with a 1000 ms step, so the button label counts down once per
                // second.
                time = new TimeCount(30000, 1000);//构造CountDownTimer对象
                time.start();
                ToastUtils.show("发送成功");
            }

            @Override
            public void onError(Response<HttpRoot<Object>> response) {
                // The toast shows the message of the exception carried by the failed response.
                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // After the full 30 seconds the label is restored and the button accepts taps again.
            forg_fscode.setText("获取验证码");
            forg_fscode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Set on every tick, so the button stays disabled for the whole countdown.
            forg_fscode.setClickable(false);
            // Integer division truncates; for example, 12,800 ms left shows 12.
            forg_fscode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    private void getPassHttp() {
        // The checks run in field order, and the first failure shows a toast and returns without
        // sending anything.
        if (TextUtils.isEmpty(forg_name.getText().toString().trim())) {
            ToastUtils.show("请填用户名");
            return;
        }
        if (TextUtils.isEmpty(forg_phone.getText().toString().trim())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        if (forg_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(forg_code.getText().toString().trim())) {
            ToastUtils.show("请填写验证码");
            return;
        }
        if (TextUtils.isEmpty(forg_pass.getText().toString().trim())) {
            ToastUtils.show("请填新密码");
            return;
        }
        if (TextUtils.isEmpty(forg_cfpass.getText().toString().trim())) {
            ToastUtils.show("请填再次填写密码");
            return;
        }
        // Trimmed values are compared, the same ones that are sent, so surrounding spaces do not
        // cause a mismatch.
        if (!forg_pass.getText().toString().trim().equals(forg_cfpass.getText().toString().trim())) {
            ToastUtils.show("密码不一致");
            return;
        }
        showLoadingView();
        Map<String, Object> params = new HashMap<>();
        params.put("name", forg_name.getText().toString().trim());
        params.put("mobile", forg_phone.getText().toString().trim());
        params.put("code", forg_code.getText().toString().trim());
        // Only pwd is sent; the confirmation field is checked locally and never sent.
        params.put("pwd", forg_pass.getText().toString().trim());
        OKHttp.post(params, "https://www.shop.example/api/mobile/resetPwd", new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // Even inside onSuccess the HTTP status is checked; only 200 closes the screen,
                // and any other code shows the body's message.
                if (response.code() == 200) {
                    ToastUtils.show("重置密码成功");
                    finish();
                } else {
                    ToastUtils.show(response.body().message);
                }
            }

            @Override
            public void onError(Response<HttpRoot<Object>> response) {
                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });

    }

    /**
     * False means the new-password field is masked.
     */
    private boolean isScan;

    /**
     * False means the confirm-password field is masked.
     */
    private boolean isorScan;
}
