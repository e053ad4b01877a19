/*
 * Resets an account password. The user enters a name, an 11-character phone number, an SMS code
 * and the new password twice, then submits. Requesting a code posts the trimmed phone number and,
 * on success, starts a 30-second TimeCount that locks the send button and shows the seconds left.
 * Submitting runs the field checks in order, then posts the name, phone, code and one copy of the
 * password, and closes the screen on success. Two flags track whether each password field is shown
 * in plain text, and onDestroy cancels any running timer.
 */
package com.alrovio.dcyj.main.page_afront.dc_logo;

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

public class ForgetXActivity extends BaseXActivity {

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
     * False at start, so the first tap on the eye icon reveals the new password. isorScan plays
     * the same role for the confirm field.
     */
    private boolean isScan;
    private boolean isorScan;


    /**
     * Null until the first code request succeeds; each later success replaces it with a new timer.
     */
    private TimeCount time;

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetXActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("重置密码");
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


        // A logged-in user with a non-empty username gets the name filled in and locked, so the
        // reset can only name that account.
        if (UserTool.isLogin()&&!TextUtils.isEmpty(UserTool.getUser().user_info.username)){
            forg_name.setText(UserTool.getUser().user_info.username);
            forg_name.setEnabled(false);
        }


    }

    @Override
    protected void initListener() {
        super.initListener();
        forg_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ForgetXActivity.this);

                getPassHttp();

            }
        });
        forg_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ForgetXActivity.this);
                getCode();

            }
        });

        forg_passyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text is visible, this masks it and switches to the unscan icon.
                // Otherwise it unmasks the text with HideReturnsTransformationMethod and switches
                // to the scan icon.
                if (isScan) {
                    forg_passyj.setImageResource(R.drawable.icon_login_psd_unscan);
                    //修改选中状态
                    //密码不可见
                    forg_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //设置光标到文字末尾
                    forg_pass.setSelection(forg_pass.getText().length());
                } else {
                    forg_passyj.setImageResource(R.drawable.icon_login_psd_scan);
                    //修改选中状态
                    //显示密码
                    forg_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method moves the cursor back to the start, so
                    // both branches put it at the end again.
                    forg_pass.setSelection(forg_pass.getText().length());
                }
                // Flipped after the switch, so the flag always records the state just applied.
                isScan = !isScan;
            }
        });

        forg_cfpassyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isorScan) {
                    //密码不可见
                    forg_cfpassyj.setImageResource(R.drawable.icon_login_psd_unscan);
                    //修改选中状态
                    forg_cfpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //设置光标到文字末尾
                    forg_cfpass.setSelection(forg_cfpass.getText().length());
                } else {
                    //显示密码
                    forg_cfpassyj.setImageResource(R.drawable.icon_login_psd_scan);
                    //修改选中状态
                    forg_cfpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    forg_cfpass.setSelection(forg_cfpass.getText().length());
                }
                // Same toggle as above, kept separately so the two fields can be shown or hidden
                // independently.
                isorScan = !isorScan;
            }
        });

    }

    private void getCode() {
        // Both checks count the trimmed text, which is also the value sent.
        if (TextUtils.isEmpty(forg_phone.getText().toString().trim())) {
            ToastUtils.show("请填写手机号码");
            return;
        } else if (forg_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }
        showLoadingView();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", forg_phone.getText().toString().trim());
        // A fixed value of 2 is sent with every code request from this screen.
        params.put("type", 2);

        // Only the success path starts the countdown, so a failed send leaves the button clickable
        // for an immediate retry.
        OKHttp.postMd5(params, "https://www.app.example/api/user/common/sendSms", new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {

                // 30000 ms in total with a 1000 ms interval gives about 30 ticks, each showing the
                // whole seconds left.
                time = new TimeCount(30000, 1000);
                time.start();

                ToastUtils.show("发送成功");
            }

            @Override
            public void onError(Response<HttpRoot<Object>> response) {

                // Shows the message of the exception that the callback reports.
                ToastUtils.show(response.getException().getMessage());

            }

            @Override
            public void onFinish() {
                // Clears the loading view opened by showLoadingView before the request.
                hideLoadingView();
            }
        });


    }


    /**
     * Checks run top to bottom and stop at the first failure with its own toast, so one tap shows
     * at most one message. For example, an empty code together with mismatched passwords reports
     * only the missing code.
     */
    private void getPassHttp() {
        if (TextUtils.isEmpty(forg_name.getText().toString().trim())) {
            ToastUtils.show("请填用户名");
            return;
        } else if (TextUtils.isEmpty(forg_phone.getText().toString().trim())) {
            ToastUtils.show("请填写手机号码");
            return;
        } else if (forg_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        } else if (TextUtils.isEmpty(forg_code.getText().toString().trim())) {
            ToastUtils.show("请填写验证码");
            return;
        } else if (TextUtils.isEmpty(forg_pass.getText().toString().trim())) {
            ToastUtils.show("请填新密码");
            return;
        } else if (TextUtils.isEmpty(forg_cfpass.getText().toString().trim())) {
            ToastUtils.show("请填再次填写密码");
            return;
        } else if (!forg_pass.getText().toString().trim().equals(forg_cfpass.getText().toString().trim())) {
            ToastUtils.show("密码不一致");
            return;
        }
        showLoadingView();

        Map<String, Object> params = new HashMap<>();
        params.put("name", forg_name.getText().toString().trim());
        params.put("mobile", forg_phone.getText().toString().trim());
        params.put("code", forg_code.getText().toString().trim());
        // Only the first password is sent; the confirm field serves just the equality check above.
        params.put("pwd", forg_pass.getText().toString().trim());

        // Uses OKHttp.post, not the postMd5 call that the code request uses.
        OKHttp.post(params, "https://www.app.example/api/mobile/resetPwd", new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // The status is checked again inside onSuccess. A 200 shows success and finishes
                // the activity; any other code shows the message from the response body.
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


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetx_pass;
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever sent. Cancelling stops pending ticks from updating
        // forg_fscode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Declared as an inner class, so it reaches the enclosing activity's forg_fscode directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set again on every tick, which keeps the send button unclickable while the countdown
            // runs.
            forg_fscode.setClickable(false);

            // Integer division drops the fraction, so 29600 ms left shows as 29.
            forg_fscode.setText("重新获取(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            // Restores the original label and lets the button be clicked again once the countdown
            // ends.
            forg_fscode.setText("获取验证码");

            forg_fscode.setClickable(true);


        }
    }

}
