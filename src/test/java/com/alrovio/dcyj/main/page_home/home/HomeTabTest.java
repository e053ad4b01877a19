/*
 * Drives the home tab of MainActivity against the stub server's seeded "home" object. openHome
 * builds the activity and stores it in act, which every view helper reads, so it must run first.
 * Tests either read floor counts and texts, or change the seed through home() and call
 * pullToRefresh to see the reload. Otherwise they tap cells and take the screen that started from
 * started(), which first runs pending main-looper work.
 */
package com.alrovio.dcyj.main.page_home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_home.brand.NewBrandActivity;
import com.alrovio.dcyj.main.page_home.diy_room.DiyListActivity;
import com.alrovio.dcyj.main.page_home.diy_room.bean.PostDiy;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.main.page_home.pack_list.PackListActivity;
import com.alrovio.dcyj.main.page_home.zone_all.ZoneApartActivity;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.module.seckill_list.SeckillActivity;
import com.alrovio.dcyj.web.CommonWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;


/** The home tab as the app opens it (MainActivity, tab 0), against the stub server. */
public class HomeTabTest extends StubTestBase {

    /**
     * Null until openHome runs. list, count, background and pullToRefresh all dereference it.
     */
    private MainActivity act;

    private void openHome() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These four floors become shown independently. Reading any floor before all four are
        // shown could see it hidden or absent.
        await(() -> shown(act.findViewById(R.id.home_dcbrand_view)) && shown(act.findViewById(R.id.home_ms_view))
                && shown(act.findViewById(R.id.home_reco2_view)) && shown(act.findViewById(R.id.home_four_view)));
    }

    /**
     * findViewById gives null for views that are not in the hierarchy, such as the popup image
     * once it has closed. isShown is also false while an ancestor is hidden.
     */
    private static boolean shown(View v) {
        return v != null && v.isShown();
    }

    private RecyclerView list(int parent, int re) {
        // The search starts inside the floor view because two floors reuse the id view_hd_reco_re.
        // Searching from the activity root would find only one of them.
        return act.findViewById(parent).findViewById(re);
    }

    private int count(int parent, int re) {
        RecyclerView r = list(parent, re);
        // Returns -1 while no adapter is attached, so a failed assertion tells "not bound yet"
        // apart from an empty list (0).
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    /** Taps the cell (or the child view `child` of it) at position and returns the screen it starts. */
    private Intent tap(RecyclerView r, int position, int child) {
        // findViewHolderForAdapterPosition is null until the position has been laid out.
        await(() -> r.findViewHolderForAdapterPosition(position) != null);
        View cell = r.findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? cell : cell.findViewById(child)).performClick();
        // A child of 0 clicks the whole cell rather than a view inside it.
        return started();
    }

    private Intent started() {
        // Click handlers can post work, so the looper is idled before the started screens are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes one started Intent off the queue, and gives null when nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent i) {
        // Null-safe, so a tap that starts nothing compares equal to null in the assertions.
        return i == null ? null : i.getComponent().getClassName();
    }

    private JsonObject home() {
        // Tests change this seed object in place. The later loads in these tests show the edits.
        return server.store().seed.getAsJsonObject("home");
    }

    private int background() {
        // The background is expected to be a plain colour, hence the cast to ColorDrawable.
        return ((ColorDrawable) act.findViewById(R.id.new_home_butbg).getBackground()).getColor();
    }

    private void pullToRefresh() {
        ((SmartRefreshLayout) act.findViewById(R.id.home_xnew_refresh)).autoRefresh(0);
    }

    // view the home page: banner, marquee, shortcut grid, floors, brand floor, the server's colour; pull to refresh reloads
    @Test
    public void homeShowsFloorsAndPullReloads() {
        openHome();
        assertTrue(shown(act.findViewById(R.id.home_banner_view)));
        assertEquals(2, ((ViewFlipper) act.findViewById(R.id.home_marquee_flipper)).getChildCount());
        assertEquals(8, count(R.id.home_short_view, R.id.home_short_re));
        assertEquals(3, count(R.id.home_pt_view, R.id.home_pt_re));
        assertEquals(3, count(R.id.home_reco2_view, R.id.view_hd_reco_re)); // customV2 + special + gift zones
        assertEquals(2, count(R.id.home_four_view, R.id.view_hd_reco_re));
        assertEquals("品牌馆", ((TextView) act.findViewById(R.id.dc_brand_title)).getText().toString());
        assertTrue(shown(act.findViewById(R.id.home_fc_view)));
        assertTrue(!shown(act.findViewById(R.id.home_hb_view))); // a guest has no red packets to claim
        // The colour arrives with the home data, so the test waits for it rather than reading it
        // once.
        await(() -> background() == 0xFFE83A2E);

        // The six-digit hex is expected back with full alpha, as 0xFF2E7DE8.
        home().getAsJsonObject("ads").getAsJsonArray("indexBackground").get(0).getAsJsonObject().addProperty("color", "#2E7DE8");
        // Two marquee entries become one, so after the reload the flipper should hold one child.
        home().getAsJsonArray("Broadcast").remove(1);
        pullToRefresh();
        await(() -> background() == 0xFF2E7DE8
                && ((ViewFlipper) act.findViewById(R.id.home_marquee_flipper)).getChildCount() == 1);
    }

    // the seckill countdown: when the session ends (MsgEvent 3) the home reloads with the next session; "查看" opens the seckill list
    @Test
    public void seckillEndReloadsHomeAndOpensList() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        JsonObject running = new JsonObject();
        // The running session started an hour ago and ends in 60 s. The next one opens in 1 h and
        // closes in 2 h.
        running.addProperty("start", fmt.format(new Date(now - 3600000)));
        running.addProperty("end", fmt.format(new Date(now + 60000)));
        JsonObject next = new JsonObject();
        next.addProperty("start", fmt.format(new Date(now + 3600000)));
        next.addProperty("end", fmt.format(new Date(now + 7200000)));
        JsonArray sessions = new JsonArray();
        sessions.add(running);
        sessions.add(next);
        home().getAsJsonObject("seckill").add("sessions", sessions);
        openHome();
        TextView state = act.findViewById(R.id.home_ms_view).findViewById(R.id.tv_title);
        // 400 ms of looper time lets the countdown draw its first state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("本场剩余", state.getText().toString());

        long end = System.currentTimeMillis() + 1500; // the session now ends in 1.5 s: pull to see it
        running.addProperty("end", fmt.format(new Date(end)));
        pullToRefresh();
        // Waits until the refresh finishes (state None), so the new end time has been loaded
        // before the clock wait starts.
        await(() -> ((SmartRefreshLayout) act.findViewById(R.id.home_xnew_refresh)).getState() == RefreshState.None);
        // The session times are wall-clock times, so this waits on real time, with 1100 ms of
        // margin past the end.
        await(() -> System.currentTimeMillis() > end + 1100);
        // One second of looper time runs the pending countdown ticks, which see the ended session
        // and reload home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "即将开始".equals(state.getText().toString()));

        act.findViewById(R.id.ll_btn_scan).performClick();
        assertEquals(SeckillActivity.class.getName(), target(started()));
    }

    // see the home popup ad (shown once its picture has loaded from the server) and follow it
    @Test
    public void popupAdOpensItsLink() {
        openHome();
        // The popup is added only after its picture loads.
        await(() -> act.findViewById(R.id.pop_adv_img) != null);
        act.findViewById(R.id.pop_adv_img).performClick();
        Intent next = started();
        assertEquals(DiyListActivity.class.getName(), target(next));
        assertEquals(31, ((PostDiy) next.getSerializableExtra("postDiy")).specialDistrictId);
        // Following the link removes the popup from the hierarchy.
        assertNull(act.findViewById(R.id.pop_adv_img));
    }

    // the red-packet float shows while the user has unclaimed packets and opens the red-packet centre;
    // once all are claimed there, home no longer shows it
    @Test
    public void redPacketFloatOpensCentreUntilAllClaimed() {
        // User 1 has unclaimed red packets in the seed. A guest does not, as the first test shows.
        loginAs(1);
        openHome();
        View hb = act.findViewById(R.id.home_hb_view);
        await(() -> shown(hb));
        hb.findViewById(R.id.home_float_img).performClick();
        Intent centre = started();
        assertEquals(PackListActivity.class.getName(), target(centre));

        // The centre is built from the very Intent the float started, so it gets the same extras.
        PackListActivity packs = Robolectric.buildActivity(PackListActivity.class, centre).setup().get();
        TextView ok = packs.findViewById(R.id.pack_list_ok);
        await(() -> "全部领取".equals(ok.getText().toString()));
        ok.performClick();
        await(() -> "查看我的红包".equals(ok.getText().toString()));
        // After the claim, the reload must hide the float.
        pullToRefresh();
        await(() -> !shown(hb));
    }

    // follow links: shortcut grid (fixed routes), marquee (web page), custom floor header (search word), floor goods
    @Test
    public void linksOpenTheirScreens() {
        openHome();
        RecyclerView shortcuts = list(R.id.home_short_view, R.id.home_short_re);
        // Shortcut positions 0 to 5 each lead to a fixed screen. Positions 1 to 3 share
        // ZoneApartActivity and differ only in the url and id of their ZoneApartBean.
        assertEquals(SeckillActivity.class.getName(), target(tap(shortcuts, 0, 0)));
        Intent group = tap(shortcuts, 1, 0);
        assertEquals(ZoneApartActivity.class.getName(), target(group));
        assertEquals("groupZone", ((ZoneApartBean) group.getSerializableExtra("apartBean")).url);
        ZoneApartBean special = (ZoneApartBean) tap(shortcuts, 2, 0).getSerializableExtra("apartBean");
        assertEquals("specialZone", special.url);
        assertEquals("1", special.id);
        ZoneApartBean gift = (ZoneApartBean) tap(shortcuts, 3, 0).getSerializableExtra("apartBean");
        assertEquals("mzZone", gift.url);
        assertEquals("2", gift.id);
        assertEquals(PackListActivity.class.getName(), target(tap(shortcuts, 4, 0)));
        assertEquals(NewBrandActivity.class.getName(), target(tap(shortcuts, 5, 0)));

        ((ViewFlipper) act.findViewById(R.id.home_marquee_flipper)).getChildAt(1).performClick();
        Intent web = started();
        assertEquals(CommonWebActivity.class.getName(), target(web));
        // The whole extras bundle is searched as text, so the test does not depend on the extra's
        // key.
        assertTrue(web.getExtras().toString().contains(server.url() + "/static/notice/12.html"));

        // Position 1 of the bottom floor, tapped on its header layout rather than on the whole
        // cell.
        Intent search = tap(list(R.id.home_four_view, R.id.view_hd_reco_re), 1, R.id.re_hdre_lyout);
        assertEquals(GoodsListActivity.class.getName(), target(search));
        // The words extra is a JSON string, parsed back into GoodsWords with fastjson.
        assertEquals("胶囊", JSON.parseObject(search.getStringExtra("words"), GoodsWords.class).keyWords);

        Intent zone = tap(list(R.id.home_reco2_view, R.id.view_hd_reco_re), 0, R.id.re_hdre_lyout);
        assertEquals(DiyListActivity.class.getName(), target(zone));
        assertEquals(29, ((PostDiy) zone.getSerializableExtra("postDiy")).specialDistrictId);
    }

    // browse brands on home: a brand cell opens its goods list, "more" opens the brand hall
    @Test
    public void brandFloorOpensBrandGoodsAndHall() {
        loginAs(1);
        openHome();
        RecyclerView brands = list(R.id.home_dcbrand_view, R.id.dc_brand_re);
        // The count of 7 means the data has loaded. Position 2 is the brand with id 3.
        await(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 7); // 6 brands + change tile
        Intent goods = tap(brands, 2, 0);
        assertEquals(GoodsListActivity.class.getName(), target(goods));
        assertEquals("白云山", goods.getStringExtra("title"));
        assertEquals("3", JSON.parseObject(goods.getStringExtra("words"), GoodsWords.class).brandId);
        assertNull(tap(brands, 6, 0)); // one page only: the change tile stays

        act.findViewById(R.id.dc_brand_more).performClick();
        Intent hall = started();
        assertEquals(NewBrandActivity.class.getName(), target(hall));
        NewBrandActivity hallAct = Robolectric.buildActivity(NewBrandActivity.class, hall).setup().get();
        RecyclerView all = hallAct.findViewById(R.id.brand_re);
        // The hall lists the same six brands as the home floor.
        await(() -> all.getAdapter().getItemCount() == 6);
    }
}
