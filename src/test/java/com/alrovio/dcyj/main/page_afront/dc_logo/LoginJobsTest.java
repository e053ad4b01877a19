/*
 * Drives the account screens through their widgets against the stub server: password and SMS-code
 * login, the three-step registration, password reset and the agreement links. Each test opens
 * LoginXActivity with openLogin, types into fields and clicks. It then waits with the AccountSteps
 * helpers for a toast or a started activity, and builds each started screen from its intent.
 * tick() sits between repeated clicks so the double-tap guard lets the next one through. SMS codes
 * are read back from the stub server's store.
 */
package com.alrovio.dcyj.main.page_afront.dc_logo;

import static com.alrovio.dcyj.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.manage.UserTool;
import androidx.recyclerview.widget.RecyclerView;
import com.lornelio.xbase.tools.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class LoginJobsTest extends StubTestBase {

    /**
     * The screen that view() searches; each openLogin replaces it.
     */
    private LoginXActivity login;

    private LoginXActivity openLogin() {
        login = Robolectric.buildActivity(LoginXActivity.class).setup().get();
        // Drains what setup posted to the main looper before the test touches the views.
        idle();
        return login;
    }

    /**
     * Generic so that callers cast only where they need EditText or CheckBox methods.
     */
    private <T extends android.view.View> T view(int id) {
        return login.findViewById(id);
    }

    // log in with account and password
    @Test
    public void passwordLogin() {
        openLogin();
        ((EditText) view(R.id.login_phone)).setText("zhangsan");
        ((EditText) view(R.id.login_pass)).setText("wrong");
        view(R.id.login_ok).performClick();
        // Without the agreement ticked, login stops at this toast.
        assertEquals("请认真阅读用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(R.id.login_checkbox)).setChecked(true);
        // Lets the double-tap guard pass before the next click on the same button.
        tick();
        view(R.id.login_ok).performClick();
        awaitToast("账号或密码错误");
        assertFalse(UserTool.isLogin());

        ((CheckBox) view(R.id.checkbox_mm)).setChecked(true);
        ((EditText) view(R.id.login_pass)).setText("pass1234");
        tick();
        // A touch dispatched at the button's place in the window, so it only works if the button
        // is what is drawn there.
        tapOnScreen(view(R.id.login_ok));
        awaitStarted(MainActivity.class);
        // The token the app now keeps belongs to user 1.
        assertEquals(1, server.store().userOf(UserTool.getToken()).id);
        // With 记住密码 ticked, the password is kept on the device under the key Pass.
        assertEquals("pass1234", SPUtils.get(login, "Pass", ""));

        // A new login screen fills both fields from what was kept.
        openLogin(); // remembered
        assertEquals("zhangsan", ((EditText) view(R.id.login_phone)).getText().toString());
        assertEquals("pass1234", ((EditText) view(R.id.login_pass)).getText().toString());
    }

    // log in with account and password, 记住密码 left unticked: the password is not kept on the device
    @Test
    public void passwordLoginNotRemembered() {
        openLogin();
        // 记住密码 starts unticked.
        assertFalse(((CheckBox) view(R.id.checkbox_mm)).isChecked());
        ((EditText) view(R.id.login_phone)).setText("zhangsan");
        ((EditText) view(R.id.login_pass)).setText("pass1234");
        ((CheckBox) view(R.id.login_checkbox)).setChecked(true);
        view(R.id.login_ok).performClick();
        awaitStarted(MainActivity.class);
        assertEquals("", SPUtils.get(login, "Pass", ""));
    }

    // log in with phone and SMS code
    @Test
    public void codeLogin() {
        openLogin();
        // Switches to code login; from here the field login_pass takes the SMS code.
        view(R.id.login_codelogin).performClick();
        assertFalse(view(R.id.checkbox_mm).isShown()); // no 记住密码 for a code
        ((EditText) view(R.id.login_phone)).setText("13800000002");
        view(R.id.login_fscode).performClick();
        awaitToast("发送成功");
        tick();
        // After a successful send the button counts down, with a label starting 重新获取(.
        assertTrue(((TextView) view(R.id.login_fscode)).getText().toString().startsWith("重新获取("));
        ((CheckBox) view(R.id.login_checkbox)).setChecked(true);
        ((EditText) view(R.id.login_pass)).setText(wrongCode(server, "13800000002", 1));
        view(R.id.login_ok).performClick();
        awaitToast("验证码错误");
        assertFalse(UserTool.isLogin());

        ((EditText) view(R.id.login_pass)).setText(smsCode(server, "13800000002", 1));
        tick();
        view(R.id.login_ok).performClick();
        awaitStarted(MainActivity.class);
        // Phone 13800000002 logs in as user 2.
        assertEquals(2, server.store().userOf(UserTool.getToken()).id);
    }

    // register (current flow: RegisterXFragment -> RegisterX2Activity -> RegisterX3Activity)
    @Test
    public void registerCurrentFlow() {
        openLogin();
        // The register entry is reached by a touch at its place on screen.
        tapOnScreen(view(R.id.xsta_zct));
        idle();
        ((EditText) view(R.id.register_phone)).setText("13800000009");
        view(R.id.register_fscode).performClick();
        awaitToast("发送成功");
        ((EditText) view(R.id.register_code)).setText(smsCode(server, "13800000009", 1));
        ((EditText) view(R.id.register_pass)).setText("abc12345");
        ((EditText) view(R.id.register_passtwo)).setText("abc12345");
        ((CheckBox) view(R.id.register_checkbox)).setChecked(true);
        view(R.id.register_ok).performClick();
        // Step one ends by starting RegisterX2Activity, and the server has marked the code as
        // verified.
        Intent step2 = awaitStarted(RegisterX2Activity.class);
        assertTrue(server.store().seed.getAsJsonObject("sms").getAsJsonObject("13800000009#1").get("verified").getAsBoolean());

        // Each step is built from the intent the previous step started.
        RegisterX2Activity two = Robolectric.buildActivity(RegisterX2Activity.class, step2).setup().get();
        ((EditText) two.findViewById(R.id.reg2_yhm)).setText("wangwu");
        ((EditText) two.findViewById(R.id.reg2_qymc)).setText("百草堂");
        two.findViewById(R.id.reg2_yhlx).performClick();
        // The user type list loads from the server; tapping 连锁 writes it into the field.
        tapRow(two.findViewById(R.id.hc_re), "连锁");
        assertEquals("连锁", ((TextView) two.findViewById(R.id.reg2_yhlx)).getText().toString());
        two.findViewById(R.id.reg2_shdz).performClick();
        // The region picker is a dialog whose single list moves from province to city to district
        // after each tap.
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.addr_re);
        tapRow(regions, "广东省");
        tapRow(regions, "广州市");
        tapRow(regions, "天河区");
        assertEquals("广东省 广州市 天河区", ((TextView) two.findViewById(R.id.reg2_shdz)).getText().toString());
        ((EditText) two.findViewById(R.id.reg2_xxshdz)).setText("体育西路1号");
        two.findViewById(R.id.reg2_ok).performClick();
        Intent step3 = awaitStarted(RegisterX3Activity.class);

        Store.User user = server.store().userByAccount("wangwu");
        // Registration also logs the new user in.
        assertEquals(user.id, server.store().userOf(UserTool.getToken()).id);
        assertEquals("13800000009", user.get("mobile"));
        assertEquals("abc12345", user.get("password"));
        // The type and district hold the values the server received for the picked 连锁 and 天河区
        // rows.
        assertEquals("3", user.get("type"));
        assertEquals("111", user.get("district"));
        RegisterX3Activity three = Robolectric.buildActivity(RegisterX3Activity.class, step3).setup().get();
        assertEquals("注册成功", ((TextView) three.findViewById(R.id.base_title)).getText().toString());
    }

    // reset a forgotten password (ForgetXActivity, from login)
    @Test
    public void forgetPassword() {
        openLogin();
        view(R.id.login_forgetpsd).performClick();
        ForgetXActivity forget = Robolectric.buildActivity(ForgetXActivity.class, awaitStarted(ForgetXActivity.class)).setup().get();
        ((EditText) forget.findViewById(R.id.forg_name)).setText("zhangsan");
        ((EditText) forget.findViewById(R.id.forg_phone)).setText("13800000001");
        forget.findViewById(R.id.forg_fscode).performClick();
        awaitToast("发送成功");
        ((EditText) forget.findViewById(R.id.forg_code)).setText(wrongCode(server, "13800000001", 2));
        ((EditText) forget.findViewById(R.id.forg_pass)).setText("newpass9");
        ((EditText) forget.findViewById(R.id.forg_cfpass)).setText("newpass9");
        forget.findViewById(R.id.forg_ok).performClick();
        awaitToast("验证码错误");
        // A wrong code leaves the reset screen open.
        assertFalse(forget.isFinishing());

        ((EditText) forget.findViewById(R.id.forg_code)).setText(smsCode(server, "13800000001", 2));
        // Lets the double-tap guard pass before submitting again.
        tick();
        forget.findViewById(R.id.forg_ok).performClick();
        awaitToast("重置密码成功");
        assertTrue(forget.isFinishing());
        // A successful reset closes the screen and the server keeps the new password.
        assertEquals("newpass9", server.store().userById(1).get("password"));
    }

    // read the user agreement / privacy policy
    @Test
    public void agreementLinks() {
        openLogin();
        Spanned text = (Spanned) ((TextView) view(R.id.login_info)).getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text carries clickable spans; the one at index 1 opens the privacy policy.
        spans[1].onClick(view(R.id.login_info));
        Intent web = awaitStarted(com.alrovio.dcyj.web.CommonWebActivity.class);
        assertEquals("隐私政策", web.getStringExtra("title"));
        com.alrovio.dcyj.web.CommonWebActivity page = Robolectric.buildActivity(com.alrovio.dcyj.web.CommonWebActivity.class, web).setup().get();
        android.webkit.WebView webView = page.findViewById(R.id.cweb_web);
        // The web screen loads the privacy page URL the app passes to it.
        assertEquals("https://m.shop.example/#/Privacy", shadowOf(webView).getLastLoadedUrl());
    }
}
