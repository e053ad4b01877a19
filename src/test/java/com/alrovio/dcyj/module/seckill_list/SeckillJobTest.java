/*
 * Tests the flash-sale list against the stub server's home.seckill seed. sessions() replaces the
 * seeded sessions with two fixed time windows, open() starts SeckillActivity through its static
 * start method, and rowText lays out the list so that rows can be read. The tests check the
 * session count, buying into the cart and the stock decrement, search, the price text shown before
 * login, refusal when stock is zero, and that an empty session list closes the page. The seed
 * object is edited in place, so changes made between open() calls reach the next load.
 */
package com.alrovio.dcyj.module.seckill_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class SeckillJobTest extends StubTestBase {

    private SeckillActivity act;

    /** Today's sessions: one over at 00:00:01, one running all day (the clock decides the rest). */
    private JsonObject sessions() {
        // This is the seed object itself, so the server serves the sessions written into it.
        JsonObject seckill = server.store().seed.getAsJsonObject("home").getAsJsonObject("seckill");
        JsonArray list = new JsonArray();
        // The first window closes one second after midnight and the second runs to 23:59:59, so
        // for almost the whole day one session is over and one is running.
        for (String[] t : new String[][]{{"00:00:00", "00:00:01"}, {"00:00:01", "23:59:59"}}) {
            JsonObject s = new JsonObject();
            s.addProperty("start", t[0]);
            s.addProperty("end", t[1]);
            list.add(s);
        }
        seckill.add("sessions", list);
        return seckill;
    }

    /** Opens the seckill list the way the home floor does (SeckillActivity.start). */
    private void open() {
        // A plain Activity is the caller, so the intent built by start() can be captured.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SeckillActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        act = Robolectric.buildActivity(SeckillActivity.class, intent).setup().get();
    }

    private RecyclerView goodsList() {
        return act.findViewById(R.id.seckill_re);
    }

    private String rowText(int row, int id) {
        RecyclerView list = goodsList();
        // Measuring and laying out at a fixed 1000×4000 makes the rows exist as children; row is a
        // child index, not an adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    // browse flash-sale sessions (the running one is chosen), buy one, then search
    @Test
    public void browseBuyAndSearchFlashSales() {
        JsonObject seckill = sessions();
        Store.User user = loginAs(1);
        open();
        // The chosen session lists four goods.
        await(() -> goodsList() != null && goodsList().getAdapter().getItemCount() == 4);
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rv_item)).getAdapter().getItemCount());
        assertEquals("阿莫西林胶囊", rowText(0, R.id.seckill_name));
        assertEquals("马上抢", rowText(0, R.id.seckill_buy));
        assertEquals("仅剩20", rowText(0, R.id.seckill_left));
        goodsList().getChildAt(0).findViewById(R.id.seckill_buy).performClick();
        await(() -> "抢购成功,已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(101, user.cart.get(0).getAsJsonObject().get("goods_id").getAsInt());
        // The buy took ms_quantity from the 20 shown as 仅剩20 down to 19.
        assertEquals(19, seckill.getAsJsonArray("goods").get(0).getAsJsonObject().get("ms_quantity").getAsInt());

        ((EditText) act.findViewById(R.id.cop_sear_edt)).setText("板蓝根");
        act.findViewById(R.id.cop_sear_ok).performClick();
        await(() -> goodsList() != null && goodsList().getAdapter().getItemCount() == 1);
        assertEquals("板蓝根颗粒", rowText(0, R.id.seckill_name));
    }

    // rules: prices wait for login; a sold-out flash stock is refused; no sessions close the page
    @Test
    public void flashSaleRules() {
        JsonObject seckill = sessions();
        open();
        await(() -> goodsList() != null && goodsList().getAdapter().getItemCount() == 4);
        // While logged out, the price field shows 审核中 instead of a price.
        assertEquals("审核中", rowText(0, R.id.seckill_price));
        act.finish();

        // With the first goods' stock at 0, the buy below must be refused with 已抢光 and nothing
        // added to the cart.
        seckill.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("ms_quantity", 0);
        Store.User user = loginAs(1);
        open();
        await(() -> goodsList() != null && goodsList().getAdapter().getItemCount() == 4);
        goodsList().getChildAt(0).findViewById(R.id.seckill_buy).performClick();
        await(() -> "已抢光".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.cart.size());
        act.finish();

        // An empty sessions array makes the page show a toast and finish itself.
        seckill.add("sessions", new JsonArray());
        open();
        await(() -> act.isFinishing());
        assertEquals("暂无秒杀活动", ShadowToast.getTextOfLatestToast());
    }
}
