/*
 * Drives the old three-screen registration through Robolectric against the stub server, starting
 * from the register button on LoginBindActivity. Robolectric only records the activities a click
 * starts, so each later screen is built from the intent that awaitStarted returns and then filled
 * in. The first submit on the second screen uses an account the store already holds and must leave
 * the token empty. The second submit must create the user with the typed fields, log in as that
 * user and use up the SMS code entry.
 */
package com.alrovio.dcyj.main.page_afront.register;

import static com.alrovio.dcyj.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.main.page_afront.dc_logo.RegisterX3Activity;
import com.alrovio.dcyj.main.page_min.bind_wx.LoginBindActivity;
import com.alrovio.dcyj.manage.UserTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

public class RegisterOldFlowTest extends StubTestBase {

    // register (old flow: Register1Activity -> Register2Activity -> RegisterX3Activity)
    @Test
    public void registerOldFlow() {
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class)).setup().get();
        bind.findViewById(R.id.tv_btn_register).performClick();
        // The click only records an intent, so the next screen is built from it here and every
        // later field lookup goes through this instance.
        Register1Activity one = Robolectric.buildActivity(Register1Activity.class, awaitStarted(Register1Activity.class)).setup().get();
        ((EditText) one.findViewById(R.id.register_phone)).setText("13800000010");
        one.findViewById(R.id.register_fscode).performClick();
        awaitToast("发送成功");
        ((EditText) one.findViewById(R.id.register_code)).setText(smsCode(server, "13800000010", 1));
        ((EditText) one.findViewById(R.id.register_pass)).setText("zl123456");
        ((CheckBox) one.findViewById(R.id.checkbox)).setChecked(true);
        one.findViewById(R.id.register_ok).performClick();

        Register2Activity two = Robolectric.buildActivity(Register2Activity.class, awaitStarted(Register2Activity.class)).setup().get();
        ((EditText) two.findViewById(R.id.reg2_yhm)).setText("zhangsan"); // taken
        ((EditText) two.findViewById(R.id.reg2_qymc)).setText("同济药行");
        two.findViewById(R.id.reg2_yhlx).performClick();
        // The user-type choices are a list in this activity; tapRow selects the row whose text
        // matches.
        tapRow(two.findViewById(R.id.hc_re), "批发");
        two.findViewById(R.id.reg2_shdz).performClick();
        // The region picker is a dialog, not part of the activity, so its list is found through
        // the latest dialog; the three taps drill down from province to city to district.
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.addr_re);
        tapRow(regions, "浙江省");
        tapRow(regions, "杭州市");
        tapRow(regions, "西湖区");
        assertEquals("浙江省 杭州市 西湖区", ((TextView) two.findViewById(R.id.reg2_shdz)).getText().toString());
        two.findViewById(R.id.reg2_ok).performClick();
        awaitToast("用户名已存在");
        // A refused registration must not log anyone in, so the stored token stays the empty
        // string.
        assertEquals("", UserTool.getToken());

        ((EditText) two.findViewById(R.id.reg2_yhm)).setText("zhaoliu");
        tick();
        two.findViewById(R.id.reg2_ok).performClick();
        awaitStarted(RegisterX3Activity.class);
        Store.User user = server.store().userByAccount("zhaoliu");
        // The token the app kept must map, in the store, to the same user row that was created
        // under the new account.
        assertEquals(user.id, server.store().userOf(UserTool.getToken()).id);
        assertEquals("同济药行", user.get("business_name"));
        assertEquals("zl123456", user.get("password"));
        assertEquals("4", user.get("type"));
        assertEquals("211", user.get("district"));
        // The SMS code is removed once used, so the same code cannot register a second account.
        assertNull(server.store().seed.getAsJsonObject("sms").get("13800000010#1"));
    }

    // the first step's back button returns to the login screen
    @Test
    public void backFromTheFirstStep() {
        // Built without an intent, so this first screen is not reached through the bind screen
        // here.
        Register1Activity one = Robolectric.buildActivity(Register1Activity.class).setup().get();
        tapOnScreen(one.findViewById(R.id.register_back));
        // Going back must start the login screen rather than only finishing this one.
        awaitStarted(LoginXActivity.class);
    }
}
