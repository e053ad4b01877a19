/*
 * Runs the first step of changing the account's bound phone. It shows the stored mobile as
 * read-only, asks the server to text a code to that number, and checks the code the user types.
 * Sending and checking both use the stored mobile with type 3, not the field's text. A successful
 * send starts a 30-second TimeCount that locks and relabels the send button, and a verified code
 * opens ReplaceTwoPhoneActivity and closes this screen.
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
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import razerdp.util.KeyboardUtils;

public class ReplacePhoneActivity extends BaseXActivity{
    private EditText repl_phone;
    private EditText repl_code;
    private TextView repl_fscode;
    private TextView repl_ok;


    /**
     * Starts the screen with a bare Intent, so it carries no extras; the phone number comes from
     * UserTool in initView.
     */
    public static void start(Context compoent){
        compoent.startActivity(new Intent(compoent,ReplacePhoneActivity.class));
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("换绑手机");

    }

    @Override
    protected void initView() {
        super.initView();
        repl_phone = findViewById(R.id.repl_phone);
        repl_code = findViewById(R.id.repl_code);
        repl_fscode = findViewById(R.id.repl_fscode);
        repl_ok = findViewById(R.id.repl_ok);

        // Both a logged-in user and a non-empty stored mobile are required; otherwise a toast is
        // shown and the activity finishes, since there is no number to verify.
        if (UserTool.isLogin() && !TextUtils.isEmpty(UserTool.getUser().user_info.mobile)) {

            repl_phone.setText(UserTool.getUser().user_info.mobile);
            // These three calls together make the field display-only: no clicks, no focus and no
            // key input.
            repl_phone.setClickable(false);
            repl_phone.setFocusable(false);
            repl_phone.setKeyListener(null);
        }else {
            ToastUtils.show("暂未绑定手机,请联系客服");
            finish();
        }
    }
    @Override
    protected void initListener() {
        super.initListener();

        // The confirm button verifies the typed code and the send label requests a new one; both
        // close the soft keyboard first.
        repl_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ReplacePhoneActivity.this);
                getYzCode();

            }
        });

        repl_fscode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyboardUtils.close(ReplacePhoneActivity.this);
                getCode();
            }
        });
    }
    //发送验证码
    private void getCode(){
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        // The code goes to the stored mobile, not the field's text, with type 3, which verifySms
        // below and the new-number step also send.
        map.put("mobile",UserTool.getUser().user_info.mobile);
        map.put("type",3);
        OKHttp.postMd5(map, "https://www.service.example/api/user/common/sendSms",new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {

                // Each successful send builds a fresh 30 s timer ticking every 1 s.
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
                // Hides the loading view once the request ends, whichever of the other callbacks
                // ran.
                hideLoadingView();
            }
        });
    }
    //获取验证是否正确
    private void getYzCode(){
        // An empty or all-space code is rejected here, before any loading view or request.
        if (TextUtils.isEmpty(repl_code.getText().toString().trim())) {
            ToastUtils.show("请填写验证码");
            return;
        }
        showLoadingView();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",UserTool.getUser().user_info.mobile);
        map.put("code",repl_code.getText().toString().trim());
        map.put("type",3);
        OKHttp.post(map, "https://www.service.example/api/user/common/verifySms",new StringCallBack<HttpRoot<Object>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<Object>> response) {

               // Success is decided by the code field in the response body; any other value shows
               // the server's message and stays on this screen.
               if (response.body().code==200){
                   //去下一个页面

                   ReplaceTwoPhoneActivity.start(ReplacePhoneActivity.this);
                   // Finishing after starting the second step removes this screen from the back
                   // stack.
                   finish();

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
                hideLoadingView();
            }
        });
    }
    /**
     * Null until the first successful send, hence the null check in onDestroy.
     */
    private TimeCount time;
    //重试时间
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            repl_fscode.setText("获取验证码");
            repl_fscode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            repl_fscode.setClickable(false);
            // Integer division of the remaining milliseconds gives whole seconds, e.g. 29,800 ms
            // shows 29.
            repl_fscode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Cancelling stops ticks that would otherwise keep updating the label after the
            // activity is gone.
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rep_phone;
    }
}
