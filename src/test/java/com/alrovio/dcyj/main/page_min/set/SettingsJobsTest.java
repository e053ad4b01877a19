/*
 * Robolectric tests go through the settings screen and the account screens it opens, against the
 * stub server. The before step logs in user 1, fetches the user's details and opens SetActivity;
 * open then taps a settings row, waits for the intent it started and builds that activity from it.
 * The tests check what the screens show and what the server store holds afterwards, using the SMS
 * codes that AccountSteps reads from the server. After a password or phone change, a logout or an
 * account cancellation, the user ends up on LoginXActivity and is no longer logged in. The update
 * tests edit the store's appVersions list to offer a newer version.
 */
package com.alrovio.dcyj.main.page_min.set;

import static com.alrovio.dcyj.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.base.xxbase.http.PublicHttp;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.main.page_min.address.AddressShowActivity;
import com.alrovio.dcyj.main.page_min.news.NewsActivity;
import com.alrovio.dcyj.main.page_min.set.clear_user.ClearXUserActivity;
import com.alrovio.dcyj.main.page_min.set.msg_user.UserMsgListActivity;
import com.alrovio.dcyj.main.page_min.set.retuen_pass.ReplacePhoneActivity;
import com.alrovio.dcyj.main.page_min.set.retuen_pass.ReplaceTwoPhoneActivity;
import com.alrovio.dcyj.main.page_min.set.retuen_pass.ReturnPassActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.module.order.OrderMangerActivity;
import com.alrovio.dcyj.ui.activits.DiaLogActivtiy;
import com.alrovio.dcyj.web.CommonWebActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingsJobsTest extends StubTestBase {

    /**
     * Settings screen opened before each test; open taps its rows.
     */
    private SetActivity set;
    /**
     * Token of the session opened before each test, kept so cancelAccount can check that the
     * server no longer knows it.
     */
    private String token;

    /** Logged in as zhangsan with the details fetched, as the mine tab leaves it; settings open. */
    @Before
    public void openSettings() {
        loginAs(1);
        token = UserTool.getToken();
        PublicHttp.getInstance().getUpUser();
        // getUpUser loads the user's details in the background; settings are opened only after the
        // username from the server is in UserTool.
        await(() -> "zhangsan".equals(UserTool.getUser().user_info.username));
        set = Robolectric.buildActivity(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)).setup().get();
    }

    private <T extends android.app.Activity> T open(Class<T> cls, int row) {
        // tick() runs before each repeated tap in these tests, presumably to get past the screens'
        // guards against quick repeat taps.
        tick();
        set.findViewById(row).performClick();
        // awaitStarted returns the intent the row started, so the activity is built from it with
        // the extras the screen put there.
        return Robolectric.buildActivity(cls, awaitStarted(cls)).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // view basic account info; settings navigation and the personal-info list
    @Test
    public void accountInfoAndNavigation() {
        SetUserActivity info = open(SetUserActivity.class, R.id.set_jbxx_lyout);
        assertEquals("zhangsan", text(info, R.id.set_zhanghao));
        assertEquals("13800000001", text(info, R.id.set_sjh));

        set.findViewById(R.id.set_shdz_lyout).performClick();
        awaitStarted(AddressShowActivity.class);
        tick();
        set.findViewById(R.id.set_xx_lyout).performClick();
        awaitStarted(NewsActivity.class);
        tick();
        set.findViewById(R.id.set_sanfang_lyout).performClick();
        // The third-party row opens CommonWebActivity with the web page's address in its url
        // extra.
        assertEquals("https://m.sample-store.example/#/Sharing", awaitStarted(CommonWebActivity.class).getStringExtra("url"));

        UserMsgListActivity list = open(UserMsgListActivity.class, R.id.set_qindan_lyout);
        list.findViewById(R.id.msg_user_dindan).performClick();
        // The order row opens the order manager on tab 0.
        assertEquals(0, awaitStarted(OrderMangerActivity.class).getIntExtra("tab", 0));
        list.findViewById(R.id.msg_user_dzhi).performClick();
        awaitStarted(AddressShowActivity.class);
        list.findViewById(R.id.msg_user_xm).performClick();
        // The last row of the list closes the list screen instead of starting another screen.
        assertTrue(list.isFinishing());
    }

    // change the password by SMS
    @Test
    public void changePassword() {
        ReturnPassActivity pass = open(ReturnPassActivity.class, R.id.set_pass_lyout);
        assertEquals("13800000001", text(pass, R.id.rep_phone));
        pass.findViewById(R.id.rep_fscode).performClick();
        awaitToast("发送成功");
        ((EditText) pass.findViewById(R.id.rep_code)).setText(smsCode(server, "13800000001", 2));
        ((EditText) pass.findViewById(R.id.rep_pass)).setText("changed1");
        ((EditText) pass.findViewById(R.id.rep_pass_two)).setText("changed1");
        pass.findViewById(R.id.rep_ok).performClick();
        await(() -> pass.findViewById(R.id.xx_pop_msg) != null && "密码修改成功".equals(text(pass, R.id.xx_pop_msg)));
        // The new password reaches the server store only when both entries match and the SMS code
        // is right.
        assertEquals("changed1", server.store().userById(1).get("password"));
        pass.findViewById(R.id.xx_pop_ok).performClick();
        awaitStarted(LoginXActivity.class);
        // Confirming the success popup logs the user out and returns to the login screen.
        assertFalse(UserTool.isLogin());
    }

    // change the bound phone (two steps)
    @Test
    public void changePhone() {
        ReplacePhoneActivity one = open(ReplacePhoneActivity.class, R.id.set_phone_lyout);
        assertEquals("13800000001", text(one, R.id.repl_phone));
        one.findViewById(R.id.repl_fscode).performClick();
        awaitToast("发送成功");
        ((EditText) one.findViewById(R.id.repl_code)).setText(wrongCode(server, "13800000001", 3));
        one.findViewById(R.id.repl_ok).performClick();
        awaitToast("验证码错误");
        // A wrong code leaves the first step open so the code can be entered again.
        assertFalse(one.isFinishing());
        ((EditText) one.findViewById(R.id.repl_code)).setText(smsCode(server, "13800000001", 3));
        tick();
        one.findViewById(R.id.repl_ok).performClick();
        ReplaceTwoPhoneActivity two = Robolectric.buildActivity(ReplaceTwoPhoneActivity.class,
                awaitStarted(ReplaceTwoPhoneActivity.class)).setup().get();
        ((EditText) two.findViewById(R.id.repln_phone)).setText("13900000123");
        two.findViewById(R.id.repln_fscode).performClick();
        awaitToast("发送成功");
        ((EditText) two.findViewById(R.id.repln_code)).setText(wrongCode(server, "13900000123", 3));
        two.findViewById(R.id.repln_ok).performClick();
        awaitToast("换绑手机失败");
        // A wrong code on the second step leaves the stored mobile unchanged.
        assertEquals("13800000001", server.store().userById(1).get("mobile"));

        ((EditText) two.findViewById(R.id.repln_code)).setText(smsCode(server, "13900000123", 3));
        tick();
        two.findViewById(R.id.repln_ok).performClick();
        await(() -> two.findViewById(R.id.xx_pop_msg) != null && "手机号码更新成功".equals(text(two, R.id.xx_pop_msg)));
        assertEquals("13900000123", server.store().userById(1).get("mobile"));
        two.findViewById(R.id.xx_pop_ok).performClick();
        awaitStarted(LoginXActivity.class);
        // After the new number is saved, confirming the popup logs the user out like a password
        // change does.
        assertFalse(UserTool.isLogin());
    }

    // log out
    @Test
    public void logout() {
        set.findViewById(R.id.set_out).performClick();
        Intent login = awaitStarted(LoginXActivity.class);
        assertEquals(1, login.getIntExtra("type", 0));
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole task, so back does not
        // return to settings.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserTool.isLogin());
        // Logging out also clears the stored token, leaving it as an empty string.
        assertEquals("", UserTool.getToken());
    }

    // cancel the account
    @Test
    public void cancelAccount() {
        ClearXUserActivity clear = open(ClearXUserActivity.class, R.id.ll_clear);
        clear.findViewById(R.id.zx_ok).performClick();
        idle();
        // Cancelling first asks for confirmation in the shared popup; idle() lets it show before
        // its text is read.
        assertEquals("是否确定注销账号?", text(clear, R.id.xx_pop_msg));
        clear.findViewById(R.id.xx_pop_ok).performClick();
        awaitToast("注销成功");
        awaitStarted(LoginXActivity.class);
        assertFalse(UserTool.isLogin());
        assertNull(server.store().userById(1));
        // Cancellation removes both the user record and the session that token belonged to.
        assertNull(server.store().userOf(token));
    }

    // the update check with the network down says so, not that the answer did not parse
    @Test
    public void checkUpdateWithTheNetworkDown() {
        // The server address is taken from this system property, so pointing it at a port where
        // nothing listens makes the request fail to connect.
        System.setProperty("dcyj.server", "http://127.0.0.1:1"); // nothing listens there
        tick();
        set.findViewById(R.id.set_bbh_lyout).performClick();
        // A connection failure shows the network-error toast rather than a parse error.
        awaitToast("网络异常");
    }

    // check for an app update: the installed version is the server's; a newer one is downloaded and installed
    @Test
    public void checkUpdate() {
        assertEquals("v1.0.0", text(set, R.id.set_bbh));
        // On opening, settings compare the installed version with the server's and label it up to
        // date.
        await(() -> "已是最新版本".equals(text(set, R.id.set_bbh_right))); // seed: the server at 1.0.0
        set.findViewById(R.id.set_bbh_lyout).performClick();
        awaitToast("已经是最新版本，无需更新");

        // Raising the first appVersions entry to version_code 2 makes the server offer a newer
        // version on the next check.
        JsonObject latest = server.store().list("appVersions").get(0).getAsJsonObject();
        latest.addProperty("version_code", 2);
        latest.addProperty("version_name", "1.0.1");
        latest.addProperty("download_url", server.url() + "/static/app/dcyj-1.0.1.apk");
        tick();
        set.findViewById(R.id.set_bbh_lyout).performClick();
        DiaLogActivtiy dialog = Robolectric.buildActivity(DiaLogActivtiy.class, awaitStarted(DiaLogActivtiy.class)).setup().get();
        assertEquals("发现新版本 1.0.1", text(dialog, R.id.dlg_up_title));
        dialog.findViewById(R.id.dlg_up_ok).performClick(); // 立即更新
        Intent[] install = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array carries the started
        // intent out of the await condition.
        await(() -> (install[0] = shadowOf(dialog).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The APK is shared through the app's FileProvider, and its name update_2.apk matches the
        // version_code 2 set above.
        assertEquals("content://com.alrovio.dcyj.fileprovider/update/update_2.apk", install[0].getDataString());
        assertTrue(new File(dialog.getExternalFilesDir(null), "update_2.apk").exists()); // the download
    }
}
