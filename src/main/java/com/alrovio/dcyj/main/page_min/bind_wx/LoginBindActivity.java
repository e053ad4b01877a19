/*
 * Login form that links a WeChat identity to an existing account. start() passes a JSON string of
 * WeChat profile data as the "wxcode" extra, and initView reads it along with the two input
 * fields. On the login tap, toLogin checks the input, merges account, password, openid, nickname,
 * picture and unionid into one POST, saves the returned token and opens the main screen. The other
 * buttons go to the forgot-password or registration screens, or just close.
 */
package com.alrovio.dcyj.main.page_min.bind_wx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.lornelio.xbase.ui.other.CmToast;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_afront.ForgetActivity;
import com.alrovio.dcyj.main.page_afront.register.Register1Activity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginBindActivity extends BaseXActivity {


    private EditText etAccount;
    private EditText etPsd;



    private String wxcode;

    public static void start(Context context,String wxcode){
        Intent intent =new Intent(context,LoginBindActivity.class);
        intent.putExtra("wxcode",wxcode);
        context.startActivity(intent);
    }

    /**
     * One handler serves all four buttons; forgot-password and register close this screen after
     * starting the next one, so back navigation skips it.
     */
    @OnClick({R.id.tv_btn_login, R.id.tv_btn_forgetpsd, R.id.tv_btn_register, R.id.iv_btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_login:
                toLogin();
                break;
            case R.id.tv_btn_forgetpsd:
                ForgetActivity.start(this);
                finish();
                break;
            case R.id.tv_btn_register:
                Register1Activity.start(this);
                finish();
                break;
            case R.id.iv_btn_close:
                finish();
                break;
        }
    }

    public void toLogin(){

        String account;
        // The input is trimmed, so an entry of only spaces counts as empty and is rejected with a
        // toast.
        account =etAccount.getText().toString().trim();
        if (account.length() < 1) {
            CmToast.showLong(this,  "请输入账号");
            return;
        }
        String password;
        password  =etPsd.getText().toString().trim();
        if (password.length() < 1) {
            CmToast.showLong(this, "请输入密码");
            return;
        }
        Map<String,Object> map =new HashMap<>();
        try {
            // A null or empty wxcode skips parsing and leaves map as the empty HashMap; if parsing
            // throws, map also stays empty, and each map.get below yields null.
            if (!TextUtils.isEmpty(wxcode)) {
                map = JSONTools.fromJson(wxcode, map.getClass());
            }
        }catch (Exception e){

        }

        // Reached only when fromJson returns null; the screen shows a system-error toast and
        // closes without posting.
        if (map ==null){
            CmToast.showLong(this,"系统错误");
            this.finish();
            return;
        }

        showLoadingView();
        Map post = new HashMap<>();
        post.put("username",account);//用户账号
        post.put("password",password);//用户密码
        if (map !=null) {
            post.put("openid",map.get("openid"));//openid
            post.put("nickname",map.get("nickname"));//昵称
            post.put("profilePicture", map.get("profilePicture"));//头像
            post.put("unionid", map.get("unionid"));//unionid

        }

        OKHttp.post(post, "https://www.mall.example/api/user/login/wxBind", new StringCallBack<HttpRoot<String>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {

                // The data field is itself a JSON string, decoded into a string map whose "token"
                // entry is saved as the session token before MainActivity starts with argument 0.
                Map<String,String> liostr = JSONTools.fromJson(response.body().data, new TypeToken<Map<String,String>>(){}.getType());
                String token = liostr.get("token") ;
                UserTool.setToken(token);

                MainActivity.start(LoginBindActivity.this,0);

            }
            @Override
            public void onError(Response<HttpRoot<String>> response) { ToastUtils.show(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        etAccount = findViewById(R.id.et_account);
        etPsd = findViewById(R.id.et_psd);
        // A missing extra gives null, which the TextUtils.isEmpty check in toLogin treats like an
        // empty string.
        wxcode = getIntent().getStringExtra("wxcode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bind;
    }
}
