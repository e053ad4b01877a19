/*
 * Opens the coupon shop the way the app does, by capturing the Intent that
 * CouponShopActivity.start sends from a plain activity, then claims red packets against the stub
 * server. One test checks that the claimed ids land in the user's data, that the packet's number
 * drops, and that the button then opens the user's coupons. The other zeroes every packet in the
 * seed before tapping and checks that nothing is recorded and the button keeps its label.
 * Assertions read the stub store directly, so server-side effects are checked without another
 * request.
 */
package com.alrovio.dcyj.module.coupon.coupon_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.main.page_home.pack_list.PackListView;
import com.alrovio.dcyj.module.coupon.CouponActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

public class CouponShopJobTest extends StubTestBase {

    /**
     * Activity under test, set by open() and read by button() and rows().
     */
    private CouponShopActivity act;

    private void open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CouponShopActivity.start(from);
        // getNextStartedActivity returns the Intent that start() asked for, so the shop is built
        // from the same Intent the app would send.
        Intent intent = shadowOf(from).getNextStartedActivity();
        act = Robolectric.buildActivity(CouponShopActivity.class, intent).setup().get();
    }

    private String button() {
        return ((TextView) act.findViewById(R.id.pack_list_ok)).getText().toString();
    }

    private int rows() {
        return ((PackListView) act.findViewById(R.id.pack_list_view)).getAdapter().getData().size();
    }

    // coupon shop: claim all red packets, then the button opens my red packets
    @Test
    public void claimAllThenViewMine() {
        Store.User user = loginAs(1);
        open();
        await(() -> rows() == 6 && "全部领取".equals(button()));   // 2 running or coming groups: titles + 4 packets
        act.findViewById(R.id.pack_list_ok).performClick();
        await(() -> "查看我的红包".equals(button()));
        // The claim records packet ids 11 and 12 on the logged-in user.
        assertEquals("[11,12]", user.data.get("receivedHongbao").toString());
        // The second packet of the first group in the seed must show a number of 0 after the
        // claim.
        JsonObject last = server.store().seed.getAsJsonObject("goodsArea").getAsJsonArray("redPackets")
                .get(0).getAsJsonObject().getAsJsonArray("hongbao").get(1).getAsJsonObject();
        assertEquals(0, last.get("number").getAsInt());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the button ignores double taps
        act.findViewById(R.id.pack_list_ok).performClick();
        Intent mine = shadowOf(act).getNextStartedActivity();
        // MeansActivity's tab 8 is the user's coupons.
        assertEquals(CouponActivity.class.getName(), mine.getComponent().getClassName());
    }

    // the last packet taken by someone else meanwhile: the server refuses, the list stays
    @Test
    public void nothingLeftToClaim() {
        Store.User user = loginAs(1);
        open();
        await(() -> "全部领取".equals(button()));
        settle();   // a load still on its way would show the packets the server is about to lose
        // Sets number to 0 on every packet of the first group directly in the seed, so the next
        // claim finds nothing to take.
        for (Object h : server.store().seed.getAsJsonObject("goodsArea").getAsJsonArray("redPackets")
                .get(0).getAsJsonObject().getAsJsonArray("hongbao")) {
            ((JsonObject) h).addProperty("number", 0);
        }
        act.findViewById(R.id.pack_list_ok).performClick();
        await(() -> "暂无可领取的红包".equals(ShadowToast.getTextOfLatestToast()));
        JsonElement got = user.data.get("receivedHongbao");
        // Either no receivedHongbao entry at all or an empty array counts as nothing claimed.
        assertTrue(got == null || got.getAsJsonArray().size() == 0);
        // The button keeps its claim-all label because the refused claim changes nothing.
        assertEquals("全部领取", button());
    }

    /**
     * Lets responses from background threads arrive while the paused main looper moves on: five
     * rounds of 500 ms of looper time plus 100 ms of real sleep, 2.5 s and about 0.5 s in all,
     * then a final idle runs whatever is still queued.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt during the sleep fails the test.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
