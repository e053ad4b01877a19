/*
 * Drives the login screen, which has two modes: username and password, or phone number and SMS
 * code. stateLogin sets logType and reshapes the form for the chosen mode. toLogin then reads
 * logType to choose which checks to run and which endpoint to post to. getCode requests an SMS and
 * starts a TimeCount that locks the resend button for 30 seconds. onDestroyView cancels that
 * timer. The "remember" preference, together with the saved "Account" and "Pass" values, prefills
 * the form in initData. The button that starts WeChat authorization needs the agreement checkbox
 * ticked, just as both login paths do.
 */
package com.alrovio.dcyj.main.page_afront.dc_logo;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelio.xbase.tools.SPUtils;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.KeyboardTools;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.NoLineClickableSpan;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.web.CommonWebActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginXFragment extends BaseXFragment {

    private TextView login_codelogin;
    private TextView login_forgetpsd;
    private TextView login_fscode;
    private EditText login_phone;
    private EditText login_pass;
    private ImageView login_scan;
    private TextView login_ok;
    private CheckBox login_checkbox;
    private CheckBox login_checkbox_mm;
    private LinearLayout checkbox_mm_lyout;
    private TextView login_info;
    private ImageView login_wx;



    /**
     * Current mode: 0 means password login and 1 means code login. Only stateLogin assigns it, and
     * toLogin and the mode toggle read it.
     */
    private int logType = 0;
    /**
     * True while the password is shown as plain text. It flips after every tap on the eye icon.
     */
    private boolean isScan;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xlogin;
    }


    @Override
    protected void initView() {
        super.initView();
        login_codelogin = findViewById(R.id.login_codelogin);
        login_forgetpsd = findViewById(R.id.login_forgetpsd);
        login_fscode = findViewById(R.id.login_fscode);
        login_phone = findViewById(R.id.login_phone);
        login_pass = findViewById(R.id.login_pass);
        login_scan = findViewById(R.id.login_scan);
        login_ok = findViewById(R.id.login_ok);
        login_checkbox = findViewById(R.id.login_checkbox);
        login_checkbox_mm = findViewById(R.id.checkbox_mm);
        checkbox_mm_lyout = findViewById(R.id.checkbox_mm_lyout);
        login_info = findViewById(R.id.login_info);
        login_wx = findViewById(R.id.login_wx);
        // Opens in password mode. stateLogin also clears both input fields, so any prefill must
        // happen after this call or it is wiped.
        stateLogin(0);


    }

    @Override
    protected void initListener() {
        super.initListener();


        login_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getCode();
            }
        });

        login_forgetpsd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ForgetXActivity.start(getContext());
            }
        });
        login_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Hides the soft keyboard before validation, so toasts and the loading view are
                // not covered by it.
                KeyboardTools.hintKeyBoard(getContext());
                toLogin();
            }
        });

        login_wx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //微信登陆
                KeyboardTools.hintKeyBoard(getContext());
                toLoginWx();
            }
        });

        login_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the eye icon and the transformation method in step with isScan. Masked and
                // plain text use the same EditText, so no input is lost.
                if (isScan) {
                    login_scan.setImageResource(R.drawable.icon_login_psd_unscan);
                    login_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());  //隐藏
                    // Changing the transformation method can move the cursor, so the selection is
                    // put back at the end of the current text.
                    login_pass.setSelection(login_pass.getText().length());
                } else {
                    login_scan.setImageResource(R.drawable.icon_login_psd_scan);
                    login_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //显示
                    login_pass.setSelection(login_pass.getText().length());
                }
                isScan = !isScan;
            }
        });

        login_codelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the other mode. Because stateLogin clears both fields, switching
                // also discards anything typed or prefilled.
                stateLogin(logType == 0 ? 1 : 0);
            }
        });

        // Persists the remember flag as 1 or 0 at the moment it is toggled. initData reads it on
        // the next launch, and a successful password login uses this checkbox to decide whether to
        // store the password.
        login_checkbox_mm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put(getContext(), "remember", 1);
                } else {
                    SPUtils.put(getContext(), "remember", 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Restores the remember state. The fields are filled only when both the saved account and
        // the saved password are non-empty. Note that a password-less save (Pass = "") leaves the
        // form empty even when remember is on.
        int remeber = (int) SPUtils.get(getContext(), "remember", 0);
        login_checkbox_mm.setChecked(remeber == 1);
        if (remeber == 1) {
            String account = (String) SPUtils.get(getContext(), "Account", "");
            String password = (String) SPUtils.get(getContext(), "Pass", "");
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                login_phone.setText(account);
                login_pass.setText(password);
            }
        }


        // 设置文字内容
        SpannableString spannableString = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");

        // 设置内容点击事件
        spannableString.setSpan(new NoLineClickableSpan() {
            /**
             * 执行点击事件
             *
             * @param widget View
             */
            @Override
            public void onClick(View widget) {
                // 点击跳转
                CommonWebActivity.start(getActivity(), "用户协议", "https://m.shop.example/#/agreement");

            }
        }, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置内容点击事件
        spannableString.setSpan(new NoLineClickableSpan() {
            /**
             * 执行点击事件
             *
             * @param widget View
             */
            @Override
            public void onClick(View widget) {
                // 点击跳转
                CommonWebActivity.start(getActivity(), "隐私政策", "https://m.shop.example/#/Privacy");
            }
        }, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // 设置点击部分字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getActivity().getColor(R.color.C11)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The indices count characters of the agreement sentence. 6..12 covers the first bracketed
        // title (characters 6 to 11) and 13..19 covers the second (13 to 18), matching the click
        // spans above, so the colored text and the tappable text coincide. If the sentence is
        // edited, all four ranges must be recomputed.
        spannableString.setSpan(new ForegroundColorSpan(getActivity().getColor(R.color.C11)), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文字
        login_info.setText(spannableString);

        // 设置可点击
        login_info.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * 倒计时器
     */
    private TimeCount time;

    /***
     * 登陆状态变换
     * @param type
     */
    private void stateLogin(int type) {
        // Only 0 selects password mode. Any other value selects code mode.
        if (type == 0) {
            logType = 0;
            login_phone.setHint("请输入用户名");
            login_pass.setHint("输入密码");
            login_codelogin.setText("验证码登陆");
            login_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());  //隐藏
            // Masks the field for passwords and moves the cursor to the end after the method
            // change.
            login_pass.setSelection(login_pass.getText().length());
            //清空文本
            login_phone.setText("");
            login_pass.setText("");
            checkbox_mm_lyout.setVisibility(View.VISIBLE);
            login_forgetpsd.setVisibility(View.VISIBLE);
            login_scan.setVisibility(View.VISIBLE);
            login_fscode.setVisibility(View.GONE);
        } else {
            logType = 1;
            login_phone.setHint("请输入手机号");
            login_pass.setHint("验证码");
            login_codelogin.setText("密码登陆");
            // Codes stay visible, so the field is unmasked in this mode.
            login_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //显示
            login_pass.setSelection(login_pass.getText().length());
            //清空文本
            login_phone.setText("");
            login_pass.setText("");
            checkbox_mm_lyout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the link's space in the layout, so the surrounding
            // views do not shift when switching modes.
            login_forgetpsd.setVisibility(View.INVISIBLE);
            login_scan.setVisibility(View.GONE);
            login_fscode.setVisibility(View.VISIBLE);
        }
    }

    public void toLoginWx(){
        // Like both login paths, WeChat authorization is refused until the agreement box is
        // ticked.
        if (!login_checkbox.isChecked()) {
            ToastUtils.show("请认真阅读用户协议");
            return;
        }
        // Builds the API object and an authorization request with user-info scope and a fixed
        // state value, then hands it to WeChat via sendReq. Nothing in this method receives the
        // authorization result.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);

    }

    /**
     * 登陆
     */
    private void toLogin() {
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        String phone = login_phone.getText().toString().trim();
        String pass = login_pass.getText().toString().trim();

        // The two mode blocks are separate ifs on the same logType. Exactly one runs, because
        // stateLogin only ever sets 0 or 1.
        if (logType == 0) {
            if (TextUtils.isEmpty(phone)){
                ToastUtils.show("请输入账户");
                return;
            }

            if (TextUtils.isEmpty(pass)){
                ToastUtils.show("请输入密码");
                return;
            }

            if (!login_checkbox.isChecked()) {
                ToastUtils.show("请认真阅读用户协议");
                return;
            }
            // Removes inner spaces as well. For example, "138 0013 8000" is sent as "13800138000".
            phone = phone.replaceAll(" ", "");
            // A variable captured by the anonymous callback must be effectively final. phone and
            // pass were reassigned, so final copies are taken for the later SPUtils writes.
            String finalPhone = phone;
            pass = pass.replaceAll(" ", "");
            String finalPass = pass;
            showLoadingView();
            Map<String,Object> map = new HashMap<>();
            map.put("name",phone);
            map.put("pwd",pass);
            map.put("channel",1);
            // Posts name, pwd and channel 1. The loading view shown just before is hidden in
            // onFinish.
            OKHttp.post(map, "https://www.shop.example/api/user/memberLogin", new StringCallBack<HttpRoot<String>>(getContext()) {
                @Override
                public void onSuccess(Response<HttpRoot<String>> response) {
                    // Compares the HTTP status code. Any other status shows the server's message.
                    if (response.code() == 200) {
                        // The returned data is Base64-encoded as UTF-8 before being stored as the
                        // token. CR and LF characters that the encoder may insert are stripped, so
                        // the token stays on one line.
                        String token = Tools.base64Encode(response.body().data, "UTF-8").replaceAll("\r|\n", "");
                        UserTool.setToken(token);
                        SPUtils.put(getContext(), "Account", finalPhone);
                        // The account is always saved. The password is saved only when remember is
                        // checked, otherwise an empty string overwrites any earlier password.
                        SPUtils.put(getContext(), "Pass", login_checkbox_mm.isChecked() ? finalPass : "");
                        MainActivity.start(getContext(), 0);

                    }else {
                        ToastUtils.show(response.body().message);
                    }
                }

                @Override
                public void onError(Response<HttpRoot<String>> response) {
                    ToastUtils.show(response.getException().getMessage());
                }

                @Override
                public void onFinish() {
                    // Runs after success or error, so the loading view is dismissed either way.
                    hideLoadingView();
                }
            });

        }

        // Code login sends the space-stripped phone as "mobile" and the code as "code".
        if (logType == 1) {
            if (TextUtils.isEmpty(phone)){
                ToastUtils.show("请输入手机号码");
                return;
            }

            if (TextUtils.isEmpty(pass)){
                ToastUtils.show("请输入验证码");
                return;
            }

            if (!login_checkbox.isChecked()) {
                ToastUtils.show("请认真阅读用户协议");
                return;
            }
            String mobile = phone.replaceAll(" ", "");
            String code = pass.replaceAll(" ", "");

            showLoadingView();
            Map<String,Object> map = new HashMap<>();
            map.put("mobile",mobile);
            map.put("code",code);
            OKHttp.post(map, "https://www.shop.example/api/user/login/codeLogin", new StringCallBack<HttpRoot<String>>(getContext()) {
                @Override
                public void onSuccess(Response<HttpRoot<String>> response) {
                    // Stores the returned data unchanged as the token, then opens the main screen.
                    UserTool.setToken(response.body().data);
                    MainActivity.start(getContext(), 0);
                }

                @Override
                public void onError(Response<HttpRoot<String>> response) {
                    ToastUtils.show(response.getException().getMessage());
                }

                @Override
                public void onFinish() {
                    hideLoadingView();
                }
            });
        }
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            login_fscode.setClickable(false);
            // Shows whole seconds left using integer division. For example, 29,400 ms left
            // displays "(29)". While counting, the view is made non-clickable so no new SMS can be
            // requested.
            login_fscode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {

            login_fscode.setText("获取验证码");
            // Re-enables the button once the 30 seconds are over.
            login_fscode.setClickable(true);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {

        // Checks the raw text for emptiness. The next check compares the trimmed length, so "  "
        // passes here but fails there.
        if (TextUtils.isEmpty(login_phone.getText())) {
            ToastUtils.show("请填写手机号码");
            return;
        }

        // Accepts only exactly 11 characters after trimming. For example, "1380013800" (10
        // characters) is rejected. Inner spaces count toward the length, unlike in toLogin.
        if (login_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }

        showLoadingView();
        Map<String,Object> map = new HashMap<>();
        map.put("mobile",login_phone.getText().toString().trim());
        map.put("type",1);
        // Sends the trimmed number with type 1 through the MD5 variant of post. The countdown
        // starts only after a successful response.
        OKHttp.postMd5(map, "https://www.shop.example/api/user/common/sendSms", new StringCallBack<HttpRoot<Object>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // Creates a new 30-second timer with a 1-second tick on each success. The previous
                // field value is replaced rather than cancelled.
                time = new TimeCount(30000, 1000);
                time.start();
                ToastUtils.show("发送成功");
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
    public void onDestroyView() {
        // Cancelling stops onTick and onFinish from touching login_fscode after the view is
        // destroyed. Nulling the field avoids a second cancel on a later call.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroyView();
    }

}
