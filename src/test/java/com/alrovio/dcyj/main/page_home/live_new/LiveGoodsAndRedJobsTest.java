package com.alrovio.dcyj.main.page_home.live_new;

import static com.alrovio.dcyj.AccountSteps.awaitStarted;
import static com.alrovio.dcyj.AccountSteps.awaitToast;
import static com.alrovio.dcyj.AccountSteps.idle;
import static com.alrovio.dcyj.AccountSteps.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.module.means.MeansActivity;
import com.google.gson.JsonObject;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.GoodsData;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.JshbData;
import com.hezong.live.bean.RedYuData;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class LiveGoodsAndRedJobsTest extends LiveTestBase {

    /** Runs what falls due in this much time (animations, timers). */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the room's goods list (loaded when the room opened). */
    private RecyclerView openGoods() {
        await(() -> "3".equals(text(room, R.id.tive_spnum)));
        room.findViewById(R.id.tlive_shop).performClick();
        idle();
        RecyclerView goods = recycler(room.findViewById(R.id.view_zbs_list));
        await(() -> { // sold out last once the stock has been polled
            List<String> t = listTexts(goods);
            return t.contains("感冒灵颗粒") && t.indexOf("感冒灵颗粒") < t.indexOf("连花清瘟胶囊");
        });
        return goods;
    }

    private static void red(String id, int category) {
        RedYuData d = new RedYuData();
        d.redRain = new RedYuData.RedRain();
        d.redRain.live_packet_id = id;
        d.redRain.category = category;
        d.redRain.type = 1;
        push(TBaseLiveActivity.MSG_RED_PACKET, d);
    }

    private JsonObject packet(String id) {
        return seedRow(server.store(), "packets", id);
    }

    // browse the room's goods (sold out last) and add one to the cart; its gift-purchase detail
    @Test
    public void goodsListAndAddToCart() {
        enterRoom();
        RecyclerView goods = openGoods();
        List<String> rows = listTexts(goods);
        assertTrue(rows.indexOf("阿莫西林胶囊") < rows.indexOf("感冒灵颗粒"));
        assertTrue(rows.containsAll(Arrays.asList("等待揭晓", "库存: 50(限购10)")));

        row(goods, "阿莫西林胶囊").findViewById(R.id.live_but_lyout).performClick();
        idle();
        assertEquals("加价购", text(room, R.id.pop_but_label));
        assertEquals("买2盒加1元换购口罩1包", text(room, R.id.pop_but_msg));
        room.findViewById(R.id.pop_but_clear).performClick();

        row(goods, "阿莫西林胶囊").findViewById(R.id.re_zbs_ok).performClick();
        idle();
        assertEquals("1", text(room, R.id.pla_num));
        room.findViewById(R.id.pla_add).performClick();
        room.findViewById(R.id.pla_ok).performClick();
        awaitToast("添加成功");
        assertEquals(1, user.cart.size());
        assertEquals(101, user.cart.get(0).getAsJsonObject().get("goods_id").getAsInt());
        assertEquals(2, user.cart.get(0).getAsJsonObject().get("number").getAsInt());
        assertEquals(48, seedRow(server.store(), "goods", "5001").get("stock").getAsInt());
        await(() -> "1".equals(text(room, R.id.tlive_cart_num)));
        await(() -> listTexts(goods).contains("库存: 48(限购10)"));
        List<String> chat = listTexts(room.findViewById(R.id.play_re_msg));
        assertEquals("恭喜 王药师(康宁大药房): 把「阿莫西林胶囊」加入购物车", chat.get(chat.size() - 1));
    }

    // rules: the stock is polled (20 s); the server refuses beyond the live stock and the per-user limit
    @Test
    public void goodsStockPolledAndLimits() {
        enterRoom();
        RecyclerView goods = openGoods();
        // the window manager's part: the room's window is on screen (the list polls while it is)
        room.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        row(goods, "阿莫西林胶囊").findViewById(R.id.re_zbs_ok).performClick();
        idle();
        JsonObject live = seedRow(server.store(), "goods", "5001");
        live.addProperty("stock", 1);
        ((EditText) room.findViewById(R.id.pla_num)).setText("2");
        room.findViewById(R.id.pla_ok).performClick();
        awaitToast("直播库存不足");
        assertEquals(0, user.cart.size());

        JsonObject taken = new JsonObject();
        taken.addProperty("1", 10);
        live.addProperty("stock", 40);
        live.add("taken", taken);
        seedRow(server.store(), "goods", "5003").addProperty("stock", 0);
        await(() -> { // the next stock poll (every 20 s) shows the server's new state
            pass(1000);
            return listTexts(goods).contains("已抢购");
        });
        List<String> rows = listTexts(goods);
        assertTrue(rows.indexOf("阿莫西林胶囊") < rows.indexOf("感冒灵颗粒"));
        assertEquals(2, rows.stream().filter("已抢光"::equals).count());
        tick();
        row(goods, "阿莫西林胶囊").findViewById(R.id.re_zbs_ok).performClick();
        awaitToast("该商品已抢购");
    }

    // the goods the anchor features (IM 32): the card opens the same add-to-cart pop
    @Test
    public void featuredGoodsCard() {
        enterRoom();
        await(() -> "3".equals(text(room, R.id.tive_spnum)));
        GoodsData featured = new GoodsData();
        featured.status = 1;
        featured.goods = new GoodsData.Goods();
        featured.goods.goodsId = "110";
        featured.goods.goodsNum = 3;
        featured.goods.name = "感冒灵颗粒";
        featured.goods.is_show_price = 0;
        push(TBaseLiveActivity.MSG_GOODS, featured);
        assertEquals("感冒灵颗粒", text(room, R.id.pop_sup_name));
        assertEquals("等待揭晓", text(room, R.id.pop_sup_price));
        room.findViewById(R.id.pop_sup_lyout).performClick();
        idle();
        assertNull(room.findViewById(R.id.pla_num)); // its price is not out yet: no pop
        seedRow(server.store(), "goods", "5003").addProperty("is_show_price", 1);
        push(TBaseLiveActivity.MSG_GOODS_REFRESH, null);
        // the list reloads (its third load), then asks for the stock: the third stock request
        await(() -> server.hits("/api/addons/live/goods/quantity") == 3);
        assertEquals(3, server.hits("/api/addons/live/goods/list"));
        tick();
        room.findViewById(R.id.pop_sup_lyout).performClick();
        await(() -> room.findViewById(R.id.pla_num) != null);
        assertEquals("2", text(room, R.id.pla_num));
        room.findViewById(R.id.pla_ok).performClick();
        awaitToast("添加成功");
        assertEquals(110, user.cart.get(0).getAsJsonObject().get("goods_id").getAsInt());
        assertEquals(28, seedRow(server.store(), "goods", "5003").get("stock").getAsInt());
    }

    // the activity pop on entering: open the prize (once per user), then see it in my assets
    @Test
    public void openActivityPrize() {
        enterRoom();
        await(() -> room.findViewById(R.id.pop_lhd_open) != null && room.findViewById(R.id.pop_lhd_open).isShown());
        room.findViewById(R.id.pop_lhd_open).performClick();
        await(() -> "红包".equals(text(room, R.id.pop_lhd_txt)));
        assertEquals("8.8", text(room, R.id.pop_lhd_contxt));
        assertTrue(seedRow(server.store(), "activities", "801").getAsJsonArray("winners").contains(new com.google.gson.JsonPrimitive(1)));
        room.findViewById(R.id.pop_lhd_ok).performClick();
        assertEquals(5, awaitStarted(MeansActivity.class).getIntExtra("tab", 0));
        assertNull(room.findViewById(R.id.pop_lhd_open));
        roomCtl.pause().resume();
        await(() -> server.hits("/api/liveActivity/tip") == 2);
        pass(500);
        assertNull(room.findViewById(R.id.pop_lhd_open));
    }

    // grab a normal red packet; a user wins it once
    @Test
    public void grabNormalRedPacket() {
        enterRoom();
        red("7001", 1);
        room.findViewById(R.id.pop_zb_redst_ok).performClick();
        await(() -> "1.88".equals(text(room, R.id.pop_zb_redok_price)));
        pass(600);
        assertTrue(room.findViewById(R.id.pop_zb_redok).isShown());
        assertEquals("1.88", packet("7001").getAsJsonObject("winners").get("1").getAsString());
        pass(11000);
        assertNull(room.findViewById(R.id.pop_zb_redst_ok));

        red("7001", 1);
        room.findViewById(R.id.pop_zb_redst_ok).performClick();
        await(() -> { // the no-win panel fades in after the answer
            pass(100);
            return room.findViewById(R.id.pop_zb_redno).isShown();
        });
        assertEquals(2, server.hits("/api/addons/live/redRain/grab"));
        assertEquals(1, packet("7001").getAsJsonArray("amounts").size());
    }

    // grab a passphrase red packet: a wrong passphrase shows the server's message, the right one wins
    @Test
    public void grabPassphraseRedPacket() {
        enterRoom();
        red("7002", 2);
        ((EditText) room.findViewById(R.id.pop_zb_redst_edt)).setText("新年好");
        room.findViewById(R.id.pop_zb_redok_open).performClick();
        await(() -> "口令错误，请重新输入".equals(text(room, R.id.pop_zb_redok_open_txt)));
        assertFalse(packet("7002").getAsJsonObject("winners") != null && packet("7002").getAsJsonObject("winners").has("1"));
        ((EditText) room.findViewById(R.id.pop_zb_redst_edt)).setText("康宁新年好");
        tick();
        room.findViewById(R.id.pop_zb_redok_open).performClick();
        await(() -> "6.66".equals(text(room, R.id.pop_zb_redok_price)));
        assertEquals("6.66", packet("7002").getAsJsonObject("winners").get("1").getAsString());
    }

    // red rain: tap the falling packets, then the pop grabs with the count tapped
    @Test
    public void redRain() {
        enterRoom();
        RedYuData d = new RedYuData();
        d.redRain = new RedYuData.RedRain();
        d.redRain.live_packet_id = "7003";
        d.redRain.category = 3;
        d.redRain.type = 1;
        IMXClass.getInstance().receive("live_301", "admin", new IMMsgBean(TBaseLiveActivity.MSG_RED_PACKET, d));
        FrameLayout rain = room.findViewById(R.id.tlive_red_yu);
        while (rain.getChildCount() < 2) shadowOf(Looper.getMainLooper()).runOneTask(); // packets fall
        assertEquals(View.VISIBLE, rain.getVisibility());
        rain.getChildAt(0).performClick();
        rain.getChildAt(0).performClick();
        idle(); // the rest of the rain, then the pop grabs a second later
        await(() -> "2.00".equals(text(room, R.id.pop_play_redok_price)));
        assertEquals(View.GONE, rain.getVisibility());
        assertEquals("2", text(room, R.id.pop_play_redst_num));
        assertEquals("2.00", packet("7003").getAsJsonObject("winners").get("1").getAsString());
    }

    // the timed red packet: counts down from the room's data, waits as the server says, then grabs;
    // announced again (IM 39) it opens at once, but a user wins it only once
    @Test
    public void timedRedPacket() {
        enterRoom();
        View timed = room.findViewById(R.id.tlive_jshb_view);
        assertEquals(View.VISIBLE, timed.getVisibility());
        assertTrue(Arrays.asList("01:30", "01:29").contains(text(room, R.id.jshb_time)));
        pass(91000);
        assertEquals("抢红包", text(room, R.id.jshb_time));
        timed.performClick(); // the server's clock is behind: it says how long to wait
        await(() -> server.hits("/api/addons/live/redRain/getDelayTime") == 1);
        pass(1000);
        assertEquals(0, server.hits("/api/addons/live/redPacket/grab"));
        long now = System.currentTimeMillis() / 1000;
        packet("7004").addProperty("open_at", now - 1); // the server's clock reached the opening too
        await(() -> { // the view grabs once the wait the server gave it (about 90 s) is over
            pass(1000);
            return server.hits("/api/addons/live/redPacket/grab") == 1;
        });
        awaitToast("恭喜抢到红包 3.00元");
        assertEquals(View.GONE, timed.getVisibility());
        assertEquals("3.00", packet("7004").getAsJsonObject("winners").get("1").getAsString());
        List<String> chat = listTexts(room.findViewById(R.id.play_re_msg));
        assertEquals("恭喜 王药师(康宁大药房): 抢到红包", chat.get(chat.size() - 1));

        JshbData again = new JshbData();
        again.time = now;
        again.delay_time = String.valueOf(now);
        again.live_packet_id = "7004";
        push(TBaseLiveActivity.MSG_RED_TIME, again);
        assertEquals("抢红包", text(room, R.id.jshb_time));
        tick();
        timed.performClick();
        awaitToast("您已抢过该红包");
    }
}
