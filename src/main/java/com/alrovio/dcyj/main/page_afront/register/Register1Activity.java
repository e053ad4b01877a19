/*
 * First registration step, which collects the phone number, password, SMS code and agreement
 * consent. The code button checks the phone and posts it to the sendSms endpoint, and once that
 * succeeds a 30-second TimeCount locks the button. The next button checks every field and posts
 * the phone and code to verifySms. When the body code is 200, it opens Register2Activity with the
 * phone and password and finishes this screen. The loading view spans each request and is hidden
 * in the callback's onFinish.
 */
package com.alrovio.dcyj.main.page_afront.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.NoLineClickableSpan;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.web.CommonWebActivity;

import java.util.HashMap;
import java.util.Map;

import razerdp.util.KeyboardUtils;

/**
 * 注册1
 */
public class Register1Activity extends BaseXActivity {
    private TextView register_ok, register_fscode, register_info;
    private LinearLayout register_back;
    private EditText register_phone, register_pass, register_code;
    /**
     * Holds the countdown from the latest successful send, and onDestroy cancels it.
     */
    private TimeCount time;
    private ImageView register_scan;
    /**
     * True while the password shows as plain text. It starts false, so the first tap on the eye
     * reveals the password.
     */
    private boolean isScan;
    private CheckBox checkbox;
    /**
     * Read from the optional extra. It is null when the activity is started through the
     * one-argument start.
     */
    private String wxcode;


    public static void start(Context context) {
        Intent intent = new Intent(context, Register1Activity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the "wxcode" extra that initCreate reads back.
     */
    public static void start(Context context, String wxcode) {
        Intent intent = new Intent(context, Register1Activity.class);
        intent.putExtra("wxcode", wxcode);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("注册");
        wxcode = getIntent().getStringExtra("wxcode");
    }

    @Override
    protected void initView() {
        super.initView();
        register_ok = (TextView) findViewById(R.id.register_ok);
        register_back = (LinearLayout) findViewById(R.id.register_back);
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_pass = (EditText) findViewById(R.id.register_pass);
        register_code = (EditText) findViewById(R.id.register_code);
        register_fscode = (TextView) findViewById(R.id.register_fscode);
        register_info = (TextView) findViewById(R.id.register_info);
        register_scan = (ImageView) findViewById(R.id.register_scan);
        checkbox = (CheckBox) findViewById(R.id.checkbox);

        // The span offsets index into this literal, counting the 19 characters from 0. Range 6 to
        // 12 (end exclusive) covers the first bracketed title with its brackets, and 13 to 19
        // covers the second, so any change to the text needs new offsets.
        SpannableString string = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");
        //获取点击‘用户协议’的位置
        string.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View view) {
                String privacy = "https://m.shop.example/#/agreement";

                CommonWebActivity.start(Register1Activity.this, "用户协议", privacy);
            }
        }, 6, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //获取点击‘隐私政策’的位置
        string.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View view) {
                String privacy = "https://m.shop.example/#/Privacy";
                CommonWebActivity.start(Register1Activity.this, "隐私政策", privacy);
            }
        }, 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The color spans reuse the clickable ranges, so only the two titles are tinted.
        string.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getColor(R.color.C11)), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置隐私政策及用户协议
        register_info.setText(string);
        // Without LinkMovementMethod, ClickableSpans receive no taps and the text does nothing.
        register_info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        super.initListener();
        //下一步
        register_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(Register1Activity.this);
                getYzCode();
            }
        });
        //获取验证码
        register_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(Register1Activity.this);
                getCode();
            }
        });
        //眼睛
        register_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the password is visible, this masks it and shows the unscan icon. Otherwise
                // HideReturns shows plain text. Both branches put the cursor back at the end after
                // the change.
                if (isScan) {//可见
                    register_scan.setImageResource(R.drawable.icon_login_psd_unscan);
                    register_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    register_pass.setSelection(register_pass.getText().length());
                } else {//不可见
                    register_scan.setImageResource(R.drawable.icon_login_psd_scan);
                    register_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    register_pass.setSelection(register_pass.getText().length());
                }
                isScan = !isScan;
            }
        });
        //返回
        register_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LoginXActivity.start(Register1Activity.this, 1);
            }
        });
    }

    /**
     * Countdown that keeps the code button unclickable while it runs.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            register_fscode.setClickable(false);
            // l is the remaining time in milliseconds, and integer division drops the fraction,
            // e.g. 29400 ms shows "(29)". onFinish restores the label and clickability.
            register_fscode.setText("重新获取(" + l / 1000 + ")");
        }

        @Override
        public void onFinish() {
            register_fscode.setText("获取验证码");
            register_fscode.setClickable(true);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The phone must be non-empty and exactly 11 characters after trimming. Only the length is
        // checked, so " 13800000000 " passes while a number with inner spaces fails.
        if (TextUtils.isEmpty(register_phone.getText())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        if (register_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", register_phone.getText().toString().trim());
        // The same type value 1 is sent here and to verifySms.
        map.put("type", 1);
        OKHttp.postMd5(map, "https://www.shop.example/api/user/common/sendSms", new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // The timer starts only after the server accepts the send, so a failed send leaves
                // the button usable. It counts 30000 ms in 1000 ms ticks.
                time = new TimeCount(30 * 1000, 1000);

                time.start();
                ToastUtils.show("发送成功");
            }

            @Override
            public void onError(Response<HttpRoot<Object>> response) {

                // Any request failure shows the exception's message as a toast.
                ToastUtils.show(response.getException().getMessage());

            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    /**
     * 验证验证码
     */
    private void getYzCode() {
        // Checks run in this order: phone, length, code, password, agreement. The first failure
        // shows its toast and returns. The password is only checked for being non-empty.
        if (TextUtils.isEmpty(register_phone.getText())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        if (register_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(register_code.getText())) {
            ToastUtils.show("请填验证码");
            return;
        }
        if (TextUtils.isEmpty(register_pass.getText())) {
            ToastUtils.show("请填密码");
            return;
        }
        if (!checkbox.isChecked()) {
            ToastUtils.show("请认真阅读用户协议");
            return;
        }
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", register_phone.getText().toString().trim());
        map.put("code", register_code.getText().toString().trim());
        map.put("type", 1);
        OKHttp.post(map, "https://www.shop.example/api/user/common/verifySms", new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // A response can succeed and still be refused: only a body code of 200 moves on,
                // and anything else shows the server's message.
                if (response.body().code == 200) {

                    // The trimmed phone and password go to step two, but the code does not.
                    // finish() takes this screen off the back stack.
                    Register2Activity.start(Register1Activity.this, register_phone.getText().toString().trim(), register_pass.getText().toString().trim());
                    finish();
                } else

                {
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
    protected void onDestroy() {
        // time is null if no code was ever sent. Cancelling it stops ticks that would touch views
        // after destroy.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_1;
    }

}
