/*
 * Tests the WeChat bind screen, which opens with a wxcode extra holding a new profile's JSON. The
 * first test fails a login with a wrong password and checks that nothing is bound. It then logs in
 * correctly and checks that both the session and the stored profile belong to user 2. The second
 * test goes on to the password reset screen: a name and phone that do not match leave the password
 * alone, and a matching pair resets it.
 */
package com.alrovio.dcyj.main.page_min.bind_wx;

import static com.alrovio.dcyj.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_afront.ForgetActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginBindActivityTest extends StubTestBase {

    private LoginBindActivity open() {
        // as WXEntryActivity opens it for a WeChat profile that is not bound yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class).putExtra("wxcode",
                "{\"openid\":\"o-new\",\"nickname\":\"微信新朋友\",\"profilePicture\":\"p.png\",\"unionid\":\"u-new\"}");
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready to be filled in.
        return Robolectric.buildActivity(LoginBindActivity.class, intent).setup().get();
    }

    /**
     * Finds the stored WeChat profile by openid; if none matches, the test fails with that openid
     * as the message.
     */
    private JsonObject profile(String openid) {
        for (com.google.gson.JsonElement e : server.store().list("wxProfiles")) {
            if (openid.equals(e.getAsJsonObject().get("openid").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(openid);
    }

    // bind WeChat to an existing account
    @Test
    public void bindToAccount() {
        LoginBindActivity act = open();
        ((EditText) act.findViewById(R.id.et_account)).setText("lisi");
        ((EditText) act.findViewById(R.id.et_psd)).setText("wrong");
        act.findViewById(R.id.tv_btn_login).performClick();
        awaitToast("账号或密码错误");
        assertFalse(UserTool.isLogin());
        // The new profile's user_id is still 0 after the failed login; once the profile is bound
        // it holds the account's id.
        assertEquals(0, profile("o-new").get("user_id").getAsInt());

        ((EditText) act.findViewById(R.id.et_psd)).setText("pass5678");
        tick();
        act.findViewById(R.id.tv_btn_login).performClick();
        awaitStarted(MainActivity.class);
        // The session token resolves to user 2, and the profile now points at the same id.
        assertEquals(2, server.store().userOf(UserTool.getToken()).id);
        assertEquals(2, profile("o-new").get("user_id").getAsInt());
    }

    // reset a forgotten password (ForgetActivity, from the bind screen)
    @Test
    public void forgetFromBindScreen() {
        LoginBindActivity act = open();
        act.findViewById(R.id.tv_btn_forgetpsd).performClick();
        assertTrue(act.isFinishing());
        // awaitStarted yields the intent that the bind screen started, which is then built into a
        // real ForgetActivity.
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, awaitStarted(ForgetActivity.class)).setup().get();
        ((EditText) forget.findViewById(R.id.forg_name)).setText("zhangsan");
        ((EditText) forget.findViewById(R.id.forg_phone)).setText("13800000002"); // lisi's phone
        forget.findViewById(R.id.forg_fscode).performClick();
        awaitToast("发送成功");
        ((EditText) forget.findViewById(R.id.forg_code)).setText(smsCode(server, "13800000002", 2));
        ((EditText) forget.findViewById(R.id.forg_pass)).setText("newpass1");
        ((EditText) forget.findViewById(R.id.forg_cfpass)).setText("newpass1");
        forget.findViewById(R.id.forg_ok).performClick();
        // zhangsan with lisi's phone is refused: the form stays open and user 2's password is
        // unchanged.
        awaitToast("用户名与手机号不匹配");
        assertFalse(forget.isFinishing());
        assertEquals("pass5678", server.store().userById(2).get("password"));

        ((EditText) forget.findViewById(R.id.forg_name)).setText("lisi");
        tick();
        // The code and passwords are the same as before, now with the matching name; the reset
        // succeeds, closes the form and stores newpass1.
        forget.findViewById(R.id.forg_ok).performClick();
        awaitToast("重置密码成功");
        assertTrue(forget.isFinishing());
        assertEquals("newpass1", server.store().userById(2).get("password"));
    }
}
