/*
 * Robolectric tests walk the balance recharge screen against the stub server. Tier rows and the
 * typed amount both drive the amount field and the gift text; confirming creates an order in the
 * store's rechargeOrders list and opens a pay popup. Picking WeChat Pay starts RecPayActivity with
 * the order number, which hands off to the WeChat app that installWeChat puts on the shadow
 * package manager. The tests then check that resuming the screen asks the server for the order's
 * status. waitParse lets the amount-field handling finish before its results are read, and orders
 * reads what the server stored.
 */
package com.alrovio.dcyj.main.page_min.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.page_min.recharge.rec_pay.RecPayActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.ui.activits.PayFinishActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

// recharge the balance: tiers and typed amount, the gift text, the order, the pay popup, the
// WeChat Pay hand-off and the pay-status polling (the order stays unpaid: nothing pays here).
@Config(qualifiers = "w400dp-h2400dp")
public class RechargeJobTest extends StubTestBase {

    /** The certificate the WeChat SDK accepts for the WeChat app (com.tencent.mm). */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** A WeChat app on the device (the host): only what the SDK looks at before handing off. */
    private static void installWeChat() {
        // Only the package name, its signature and the pay-entry metadata are filled in, which is
        // what the SDK checks before it launches the app; anything else is left unset.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // Installing through the shadow package manager makes later package queries in the same
        // test see the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    private static void waitParse() {
        // Advances the main looper by 800 ms and runs everything due by then, so work posted after
        // a tier tap or a text change has run before the amount field or the gift text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonArray orders() {
        // Reads the orders the stub server has created so far; the list is empty until a recharge
        // is confirmed.
        return server.store().seed.getAsJsonObject("mine").getAsJsonArray("rechargeOrders");
    }

    @Test
    public void rechargeATierReachesWeChatPayAndPollsTheUnpaidOrder() {
        loginAs(1);
        installWeChat();
        RechargeActivity act = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView tiers = act.findViewById(R.id.rec_re);
        await(() -> tiers.getAdapter().getItemCount() == 3);
        // The balance text is compared with BankTools' own formatting of 1280.5, the seeded
        // balance, so the test does not depend on the currency format.
        await(() -> BankTools.showRmbMoney(1280.5).equals(text(act.getWindow().getDecorView(), R.id.rec_mprice)));

        // The list is laid out at 400 px wide so the holder at position 1 exists and can be
        // tapped.
        tiers.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tiers.layout(0, 0, 400, tiers.getMeasuredHeight());
        tiers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("当前充值金额可赠送：50元优惠券", text(act.getWindow().getDecorView(), R.id.rec_msg));
        waitParse();
        // Picking tier 1 fills the amount field with 1000, the same amount the order below is
        // created for.
        assertEquals("1000", text(act.getWindow().getDecorView(), R.id.rec_cprice_edt));

        act.findViewById(R.id.rec_ok).performClick();
        // The popup's layout exists only once it is shown, so the null check has to come before
        // the cast and the child count.
        await(() -> act.findViewById(R.id.dpay_lyout) != null
                && ((LinearLayout) act.findViewById(R.id.dpay_lyout)).getChildCount() == 3);
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals(1000, order.get("payableAmount").getAsDouble(), 0.001);
        LinearLayout ways = act.findViewById(R.id.dpay_lyout);
        assertEquals("微信支付", text(ways.getChildAt(1), R.id.dpay_name));
        // Child 1 is WeChat Pay; tapping it starts RecPayActivity with the intent checked below.
        ways.getChildAt(1).performClick();

        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(RecPayActivity.class.getName(), pay.getComponent().getClassName());
        // orderType 3 is what the pay screen receives for a recharge order in this flow.
        assertEquals(3, pay.getIntExtra("orderType", -1));
        assertEquals(order.get("order_number").getAsString(), pay.getStringExtra("orderNumber"));

        // The pay screen is built from the recorded intent, as the system would launch it.
        ActivityController<RecPayActivity> paying = Robolectric.buildActivity(RecPayActivity.class, pay).setup();
        Application app = RuntimeEnvironment.getApplication();
        await(() -> {
            // peekNextStartedActivity leaves the intent queued, so the check can run on every poll
            // without consuming it.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName());
        });
        // order was read before payment, so this read relies on the store updating that same
        // JsonObject when the pay way is chosen.
        assertEquals("wechat", order.get("pay_way").getAsString());

        // Back from WeChat: the screen asks the server whether the order is paid.
        paying.pause().resume();
        // Pausing and resuming stands in for coming back from the WeChat app; the resume makes the
        // screen ask the server, which counts each query in status_checks.
        await(() -> order.get("status_checks").getAsInt() >= 1);
        assertFalse(order.get("paid").getAsBoolean());
        Intent next;
        // Drains every intent started on the application and fails if any of them opens
        // PayFinishActivity, because the order is still unpaid.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(PayFinishActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void typedAmountGetsTheGiftOfTheHighestTierItReaches() {
        loginAs(1);
        RechargeActivity act = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        await(() -> ((RecyclerView) act.findViewById(R.id.rec_re)).getAdapter().getItemCount() == 3);
        EditText amount = act.findViewById(R.id.rec_cprice_edt);
        amount.setText("1500.50");
        waitParse();
        // 1500.50 is above the 1000 of tier 1 and gets that tier's 50 coupon gift.
        assertEquals("当前充值金额可赠送：50元优惠券", text(act.getWindow().getDecorView(), R.id.rec_msg));
        assertEquals("1500.50", amount.getText().toString()); // the field being typed in is left as typed
        amount.setText("100");
        waitParse();
        // 100 reaches no tier, so the gift line is hidden rather than left with old text.
        assertEquals(View.GONE, act.findViewById(R.id.rec_msg).getVisibility());
        act.findViewById(R.id.rec_ok).performClick();
        // With no tier picked, the order is created for the typed 100.
        await(() -> orders().size() == 1);
        assertEquals(100, orders().get(0).getAsJsonObject().get("payableAmount").getAsDouble(), 0.001);    }

    @Test
    public void amountTypedOverAPickedTierIsChargedWhenConfirmedAtOnce() {
        // pick a tier, then type another amount and confirm at once: the order is for the typed amount.
        loginAs(1);
        RechargeActivity act = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView tiers = act.findViewById(R.id.rec_re);
        await(() -> tiers.getAdapter().getItemCount() == 3);
        tiers.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        tiers.layout(0, 0, 400, tiers.getMeasuredHeight());
        tiers.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After the tier pick has settled the field holds 1000, and it is then replaced with 100.
        waitParse();
        ((EditText) act.findViewById(R.id.rec_cprice_edt)).setText("100");
        // The confirm tap comes with no waitParse in between, so this checks that the amount typed
        // last is charged even if the posted text handling has not yet run.
        act.findViewById(R.id.rec_ok).performClick();
        await(() -> orders().size() == 1);
        assertEquals(100, orders().get(0).getAsJsonObject().get("payableAmount").getAsDouble(), 0.001);
    }

    @Test
    public void backButtonLeavesTheScreen() {
        loginAs(1);
        RechargeActivity act = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        await(() -> ((RecyclerView) act.findViewById(R.id.rec_re)).getAdapter().getItemCount() == 3);
        // tapOnScreen comes from StubTestBase and is used here in place of performClick.
        tapOnScreen(act.findViewById(R.id.rec_back)); // the screen's own back button (it has no title bar)
        assertTrue(act.isFinishing());
    }
}
