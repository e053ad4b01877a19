/*
 * Drives WeChat login under Robolectric. Ticking the agreement box and tapping the WeChat button
 * must hand an auth request to the SDK, which is detected through its log. Two simulated SDK
 * answers then cover both outcomes. A code with no bound account opens the bind screen, passing
 * the WeChat profile as a JSON extra, and leaves the user logged out. A bound code starts the main
 * screen with user 1's token stored.
 */
package com.alrovio.dcyj.wxapi;

import static com.alrovio.dcyj.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.main.page_min.bind_wx.LoginBindActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class WXEntryActivityTest extends StubTestBase {

    /** WeChat's answer to the auth request, as the SDK hands it to the entry activity. */
    private static void answer(String code) {
        // Each answer gets a new entry activity, and onResp is called directly in place of the
        // SDK; errCode 0 marks the response as a success.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_login";
        entry.onResp(resp);
    }

    // log in with WeChat
    @Test
    public void wechatLogin() {
        LoginXActivity login = Robolectric.buildActivity(LoginXActivity.class).setup().get();
        idle();
        ((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
        login.findViewById(R.id.login_wx).performClick();
        // The request is detected through ShadowLog: any message under the SDK's tag that starts
        // with sendReq counts.
        boolean handedOff = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            handedOff |= item.msg.startsWith("sendReq");
        }
        assertTrue("auth request handed to the WeChat SDK", handedOff);

        answer("wx-code-new"); // not bound yet: bind screen with the WeChat profile
        Intent bind = awaitStarted(LoginBindActivity.class);
        JsonObject profile = JsonParser.parseString(bind.getStringExtra("wxcode")).getAsJsonObject();
        assertEquals("o-new", profile.get("openid").getAsString());
        assertEquals("微信新朋友", profile.get("nickname").getAsString());
        assertFalse(UserTool.isLogin());

        answer("wx-code-zhangsan"); // bound to zhangsan: logged in
        awaitStarted(MainActivity.class);
        assertEquals(1, server.store().userOf(UserTool.getToken()).id);
    }
}
