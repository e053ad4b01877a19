/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent pass each intent to
 * handleIntent, which calls onReq or onResp. The screen closes when handleIntent cannot take the
 * starting intent, on any request, and after every response has been dealt with. A successful
 * authorization's code is exchanged with the server, and the WxLogin answer decides between saving
 * the token and opening the main screen, or passing the WeChat profile as JSON to the bind screen.
 */
package com.alrovio.dcyj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_min.bind_wx.LoginBindActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.ToastUtils;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's answer to the login request of LoginXFragment (SendAuth, state "wechat_login") comes
 * back here through the SDK. The auth code goes to the server (CommonApi.buildLoginWxApi): an
 * account bound to this WeChat is logged in and the main screen opens; otherwise
 * LoginBindActivity opens with the WeChat profile, to bind it to an existing account.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /** Answer of /api/user/login/wxLogin. bind 1: token is the session; 0: the profile to bind. */
    public static class WxLogin {
        /**
         * 1 means already bound; any other value leads to the bind screen.
         */
        public int bind;
        public String token;
        public String openid;
        public String unionid;
        public String nickname;
        public String profilePicture;
    }

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent returns false for an intent it cannot read; the screen then closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent matches the one being handled when the activity
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only SendAuth answers are login results; anything else just closes the screen.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // A user cancel and other errors differ only in the toast text.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.show(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败");
            finish();
            return;
        }
        login(((SendAuth.Resp) resp).code);
    }

    private void login(String code) {
        CommonApi.buildLoginWxApi(code).submit(new RequestBack<ResponseData<WxLogin>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<WxLogin> data) {
                WxLogin wx = data.getData();
                // Any code other than 200, or a missing body, shows the server's message.
                if (data.getCode() != 200 || wx == null) {
                    ToastUtils.show(data.getMessage());
                } else if (wx.bind == 1) {
                    UserTool.setToken(wx.token);
                    MainActivity.start(WXEntryActivity.this, 0);
                } else {
                    Map<String, String> profile = new HashMap<>();
                    profile.put("openid", wx.openid);
                    profile.put("unionid", wx.unionid);
                    profile.put("nickname", wx.nickname);
                    profile.put("profilePicture", wx.profilePicture);
                    // The bind screen gets the four profile fields as one JSON string, keyed as
                    // the server named them.
                    LoginBindActivity.start(WXEntryActivity.this, JSONTools.toJSON(profile));
                }
                // Runs after every branch of a completed request, so this screen never stays on
                // top.
                finish();
            }

            @Override
            public void onFailed(ERR err) {
                // Request failures end the same way: a toast, then close.
                ToastUtils.show(err);
                finish();
            }
        });
    }
}
