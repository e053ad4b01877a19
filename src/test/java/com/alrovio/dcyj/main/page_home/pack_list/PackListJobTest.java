/*
 * Exercises the red-packet centre as user 1. Each test may change the server's seed before routing
 * to the screen, waits for the list to reach six entries, then checks the bottom button's label,
 * what the store recorded for the user and what the screen does next. The first test claims
 * everything and follows the button to the next screen. The second sets every packet of the first
 * group to zero so nothing can be claimed. The third moves the first group's end a few seconds
 * ahead and lets the main looper run past it.
 */
package com.alrovio.dcyj.main.page_home.pack_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemPackBean;
import com.alrovio.dcyj.module.means.MeansActivity;

import org.junit.Test;

import stubserver.Store;

public class PackListJobTest extends GoodsScreenTestBase {

    // red-packet centre: groups listed, claim all, then the button opens my packets
    @Test
    public void claimAllThenViewMine() {
        Store.User user = loginAs(1);
        PackListActivity act = route(PackListActivity.class, "/hongbao");
        TextView ok = act.findViewById(R.id.pack_list_ok);
        PackListView list = act.findViewById(R.id.pack_list_view);
        // The expected size is written as 2 + 3 + 1 to cover the running and upcoming groups; if
        // that count never appears, the wait fails the test.
        await(() -> list.getAdapter().getData().size() == 2 + 3 + 1);   // running + upcoming groups
        assertEquals("全部领取", ok.getText().toString());
        ok.performClick();
        // The label changes only after the claim's answer is handled, so the test waits for it
        // instead of asserting at once; by then the store holds packets 11 and 12 for the user.
        await(() -> "查看我的红包".equals(ok.getText().toString()));
        assertEquals("[11,12]", user.data.get("receivedHongbao").toString());
        // Entry 2 is a wrapper bean whose xitem holds a packet; after the claim its hongbao_status
        // reads 1.
        PItemPackBean sold = (PItemPackBean) ((com.alrovio.dcyj.main.page_home.pack_list.bean.PItemBean) list.getAdapter().getData().get(2)).xitem;
        assertEquals(1, sold.hongbao_status);
        later();
        ok.performClick();
        assertEquals(MeansActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    // nothing left to claim: the server's reason is shown, nothing changes
    @Test
    public void claimWhenNothingLeftIsRefused() {
        Store.User user = loginAs(1);
        // Sets number to 0 on every packet of the first group in the seed before the screen loads,
        // so the server has nothing to hand out.
        server.store().seed.getAsJsonObject("goodsArea").getAsJsonArray("redPackets").get(0).getAsJsonObject()
                .getAsJsonArray("hongbao").forEach(h -> h.getAsJsonObject().addProperty("number", 0));
        PackListActivity act = route(PackListActivity.class, "/hongbao");
        TextView ok = act.findViewById(R.id.pack_list_ok);
        PackListView list = act.findViewById(R.id.pack_list_view);
        await(() -> list.getAdapter().getData().size() == 6);
        // With nothing to claim, the button already shows the view-my-packets label, and the
        // user's data never gains a receivedHongbao entry.
        assertEquals("查看我的红包", ok.getText().toString());
        assertTrue(!user.data.has("receivedHongbao"));
    }

    // a group's countdown ends while the centre is open: its header calls a listener nobody set
    @Test
    public void countdownEndDoesNotBreakTheScreen() {
        loginAs(1);
        // Five seconds from now, formatted as yyyy-MM-dd HH:mm:ss in the JVM's default time zone.
        String soon = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 5000));
        server.store().seed.getAsJsonObject("goodsArea").getAsJsonArray("redPackets").get(0).getAsJsonObject()
                .addProperty("end_time", soon);
        PackListActivity act = route(PackListActivity.class, "/hongbao");
        PackListView list = act.findViewById(R.id.pack_list_view);
        await(() -> list.getAdapter().getData().size() == 6);
        // Runs the main looper's tasks for ten seconds of simulated time, well past the
        // five-second end, so the countdown finishes while the activity is open.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // The screen must survive the end callback: the activity is not finishing and the list
        // still holds its six entries.
        assertTrue(!act.isFinishing());
        assertEquals(6, list.getAdapter().getData().size());
    }
}
