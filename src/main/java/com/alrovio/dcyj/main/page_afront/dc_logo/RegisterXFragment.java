/*
 * Handles the registration form, which involves two network calls. The code button checks the
 * phone field, requests an SMS code, and on success starts a 30-second TimeCount that keeps that
 * button disabled. The confirm button checks every field and the agreement checkbox in a fixed
 * order, asks the server to verify the code, and on code 200 passes the phone and password to
 * RegisterX2Activity. The shared timer field is cancelled in onDestroyView, and two boolean flags
 * track the show/hide state of each password field.
 */
package com.alrovio.dcyj.main.page_afront.dc_logo;

import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.tools.KeyboardTools;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.NoLineClickableSpan;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.web.CommonWebActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterXFragment extends BaseXFragment {
    private TextView register_ok;
    private EditText register_phone;
    private EditText register_pass;
    private EditText register_passtwo;
    private EditText register_code;
    private TextView register_fscode, register_info;
    private ImageView register_scan, register_scantwo;
    private CheckBox register_checkbox;
    /**
     * Is true after an odd number of taps on register_scan, when the handler has switched
     * register_pass to plain text. It starts false, so the first tap reveals the field.
     */
    private boolean isScan;
    /**
     * Plays the same role as isScan, but for register_passtwo and register_scantwo.
     */
    private boolean isScan2;

    @Override
    protected void initView() {
        super.initView();
        register_ok = (TextView) findViewById(R.id.register_ok);
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_pass = (EditText) findViewById(R.id.register_pass);
        register_passtwo = (EditText) findViewById(R.id.register_passtwo);
        register_code = (EditText) findViewById(R.id.register_code);
        register_fscode = (TextView) findViewById(R.id.register_fscode);
        register_info = (TextView) findViewById(R.id.register_info);
        register_scan = (ImageView) findViewById(R.id.register_scan);
        register_scantwo = (ImageView) findViewById(R.id.register_scantwo);
        register_checkbox = (CheckBox) findViewById(R.id.register_checkbox);
    }

    @Override
    protected void initData() {
        super.initData();
        // The spans below use fixed character offsets in this 19-character string. 《 is at index
        // 6, 用户协议 takes 7 to 10 and 》 is at 11, so [6,12) covers 《用户协议》. Likewise [13,19) covers
        // 《隐私政策》 after the 、 at 12. Any change to the text requires updating all four offset
        // pairs.
        SpannableString spanStr = new SpannableString("已阅读并同意《用户协议》、《隐私政策》");
        spanStr.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.start(getContext(), "用户协议", "https://m.shop.example/#/agreement");
            }
        }, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.start(getContext(), "隐私政策", "https://m.shop.example/#/Privacy");
            }
        }, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Colours the same two ranges as the clickable spans, so the tappable text stands out.
        spanStr.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.C11)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.C11)), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register_info.setText(spanStr);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans,
        // and the two links would do nothing.
        register_info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        super.initListener();
        register_ok.setOnClickListener(new NoDoubleClickListener() {
            // The confirm button runs the full validation and the verify call. Sending the code is
            // handled separately by register_fscode.
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardTools.hintKeyBoard(getContext());
                getYzCode();
            }
        });
        register_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardTools.hintKeyBoard(getContext());
                getCode();
            }
        });
        register_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isScan) {
                    register_scan.setImageResource(R.drawable.icon_login_psd_unscan);
                    // Switches back to masked input. Moving the selection to the text length then
                    // leaves the cursor after the last character.
                    register_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    CharSequence text = register_pass.getText();
                    // The cast holds because EditText.getText() returns an Editable, which is a
                    // Spannable.
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                } else {
                    register_scan.setImageResource(R.drawable.icon_login_psd_scan);
                    register_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    CharSequence text = register_pass.getText();
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                isScan = !isScan;
            }
        });
        register_scantwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isScan2) {
                    register_scantwo.setImageResource(R.drawable.icon_login_psd_unscan);
                    register_passtwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    CharSequence text = register_passtwo.getText();
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }else {
                    register_scantwo.setImageResource(R.drawable.icon_login_psd_scan);
                    register_passtwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    CharSequence text = register_passtwo.getText();
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                // The flag flips after either branch, so each tap alternates between masked and
                // plain text.
                isScan2 = !isScan2;
            }
        });
    }

    /**
     * Sends the SMS code. Only emptiness and a trimmed length of exactly 11 are checked before the
     * request. A value of only spaces passes the emptiness check and then fails the length check.
     */
    private void getCode() {
        if (TextUtils.isEmpty(register_phone.getText())) {
            ToastUtils.show("请填写手机号码");
            return;
        }
        if (register_phone.getText().toString().trim().length() != 11) {
            ToastUtils.show("请填写正确的手机号码");
            return;
        }

        showLoadingView();
        Map<String, Object> params = new HashMap<>();
        // Type 1 is sent with the trimmed phone number, and getYzCode sends the same type 1 when
        // verifying.
        params.put("mobile", register_phone.getText().toString().trim());
        params.put("type", 1);
        OKHttp.postMd5(params, "https://www.shop.example/api/user/common/sendSms", new StringCallBack<HttpRoot<Object>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // Counts down 30000 ms in 1000 ms steps. While it runs, onTick keeps
                // register_fscode unclickable and shows the remaining seconds.
                time = new TimeCount(30000, 1000);
                time.start();
                ToastUtils.show("发送成功");
            }

            @Override
            public void onError(Response<HttpRoot<Object>> response) {
                // Shows the exception message from the failed response. No countdown starts, so
                // the button stays usable.
                ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and error, so the loading view is hidden on
                // either outcome.
                hideLoadingView();
            }
        });
    }

    /**
     * Validates in this order: phone present, phone length 11, code, password, confirmation,
     * passwords equal, agreement checked. The first failure shows its toast and returns before any
     * request. The passwords are compared untrimmed, but the trimmed password is passed on.
     */
    private void getYzCode() {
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
        if (TextUtils.isEmpty(register_passtwo.getText())) {
            ToastUtils.show("请确认密码");
            return;
        }
        if (!register_passtwo.getText().toString().equals(register_pass.getText().toString())) {
            ToastUtils.show("两次密码不一致");
            return;
        }
        if (!register_checkbox.isChecked()) {
            ToastUtils.show("请认真阅读用户协议");
            return;
        }
        showLoadingView();

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", register_phone.getText().toString().trim());
        params.put("code", register_code.getText().toString().trim());
        params.put("type", 1);
        OKHttp.post(params, "https://www.shop.example/api/user/common/verifySms", new StringCallBack<HttpRoot<Object>>(getContext()) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {
                // A response can still reach onSuccess with a non-200 body code. In that case only
                // the server's message is shown and the user stays on this form.
                if (response.body().code == 200) {
                    // Hands the trimmed phone and password to the next step. The code and both
                    // password fields are then cleared, but the phone number is kept.
                    RegisterX2Activity.start(getContext(), register_phone.getText().toString().trim()
                            , register_pass.getText().toString().trim());
                    register_code.setText("");
                    register_pass.setText("");
                    register_passtwo.setText("");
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
     * Stays null until the first successful send. Each success assigns a new TimeCount here.
     */
    TimeCount time;

    /** Countdown that keeps the send-code button disabled until it finishes. */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and clickability once the 30 seconds have elapsed.
            register_fscode.setText("获取验证码");
            register_fscode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reasserts the disabled state on every tick, and onFinish undoes it.
            register_fscode.setClickable(false);
            // Integer division drops the remainder, so for example 15400 ms left shows as 15.
            register_fscode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels before super.onDestroyView() so no later tick or finish callback touches
        // register_fscode after the view is gone. Nulling the field lets the next send create a
        // fresh timer.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xregister;
    }

}
