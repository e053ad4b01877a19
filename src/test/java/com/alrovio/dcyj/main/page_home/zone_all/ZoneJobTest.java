/*
 * Walks the zone screens through their routes: the zones hub, the special-price, gift and custom
 * zones, group buy, coupons and combinations. Each test routes to a screen and polls until its
 * lists fill. It then acts as a user would and checks list ids, toasts, started intents, or what
 * the store recorded for the logged-in user. findText and clickText locate a shown view by its
 * exact label anywhere under the activity's decor view, which lets the tests press buttons that
 * they have no id for.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.GoodsScreenTestBase;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneCouponView;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

public class ZoneJobTest extends GoodsScreenTestBase {

    /**
     * The casts fail with ClassCastException if the view is not a RecyclerView or its adapter is
     * not a BaseQuickAdapter.
     */
    private static BaseQuickAdapter adapter(View v) {
        return (BaseQuickAdapter) ((RecyclerView) v).getAdapter();
    }

    // zones hub: the menus as tabs, the chosen zone preselected
    @Test
    public void hubPreselectsTheChosenZone() {
        ZoneAllActivity act = route(ZoneAllActivity.class, "/zoneAll?id=2");
        // Waits for six menu titles. With id=2 in the route, the pager settles on page 1 and the
        // title at index 1 is marked checked.
        await(() -> adapter(act.findViewById(R.id.zone_re)).getData().size() == 6);
        ViewPager pager = act.findViewById(R.id.zone_pager);
        await(() -> pager.getCurrentItem() == 1);
        assertTrue(((com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleBean) adapter(act.findViewById(R.id.zone_re)).getData().get(1)).isCheck);
    }

    // special-price zone: all its goods, a chip, then a keyword
    @Test
    public void specialZoneChipsAndSearch() {
        ZoneApartActivity act = route(ZoneApartActivity.class, "/specialZone?groupId=1");
        BaseLitsViewGroup list = act.findViewById(R.id.view_zone_goods);
        awaitIds(list, 104, 110, 108, 109);
        // Tapping row 1 of the chip list narrows the goods from four to 104 and 110; the keyword
        // below narrows them further to 104 alone.
        row(act.findViewById(R.id.view_zsear_re), 1).performClick();  // 感冒
        awaitIds(list, 104, 110);
        ((android.widget.EditText) act.findViewById(R.id.view_zsear_edt)).setText("板蓝根");
        act.findViewById(R.id.view_zsear_ok).performClick();
        awaitIds(list, 104);
    }

    // gift zone / custom zone from their routes
    @Test
    public void giftAndCustomZones() {
        ZoneApartActivity gift = route(ZoneApartActivity.class, "/mzZone?groupId=2");
        awaitIds(gift.findViewById(R.id.view_zone_goods), 101, 106, 102);
        // The custom zone takes an id and a title from the query string, unlike the groupId used
        // by the other two routes.
        ZoneApartActivity custom = route(ZoneApartActivity.class, "/customZone?id=6&title=冬季专区");
        awaitIds(custom.findViewById(R.id.view_zone_goods), 105, 110, 104, 112);
    }

    // group buy: running session listed, "+" steps by the minimum (doubling), join confirmed, pay offered
    @Test
    public void groupBuyJoin() {
        Store.User user = loginAs(1);
        ZoneApartActivity act = route(ZoneApartActivity.class, "/groupZone");
        await(() -> act.findViewById(R.id.view_zpt_list) != null);
        BaseLitsViewGroup list = act.findViewById(R.id.view_zpt_list);
        // Two sessions; row 0 belongs to session 501, the one the order below refers to.
        await(() -> list.getAdapter().getData().size() == 2);
        View r = row(list.findViewById(R.id.base_list_re), 0);
        // Session 501 only takes multiples of 2, so one tap on + steps the count to 4, the number
        // the order then carries.
        r.findViewById(R.id.re_zpt_add).performClick();
        assertEquals(4, ((com.alrovio.dcyj.main.page_home.zone_all.bean.ZPtListBean) list.getAdapter().getData().get(0)).num);
        row(list.findViewById(R.id.base_list_re), 0).findViewById(R.id.re_zpt_ok).performClick();
        // The confirm button is pressed by its label; clickText first waits for it to be shown.
        clickText(act, "立即拼团");
        await(() -> user.data.has("groupOrders"));
        // The store keeps the new group order with the session id 501 and the chosen count of 4.
        JsonObject order = user.data.getAsJsonArray("groupOrders").get(0).getAsJsonObject();
        assertEquals(501, order.get("group_purchase_goods_id").getAsInt());
        assertEquals(4, order.get("number").getAsInt());
        later();
        clickText(act, "立即支付");
        assertEquals(com.alrovio.dcyj.module.order.OrderMangerActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    // no group-buy sessions: the zone opens empty instead of failing in the answer
    @Test
    public void groupBuyWithoutSessions() {
        // Replaces the sessions with an empty array before routing, so the screen gets an answer
        // that holds no sessions.
        server.store().seed.getAsJsonObject("goodsArea").add("groupSessions", new com.google.gson.JsonArray());
        ZoneApartActivity act = route(ZoneApartActivity.class, "/groupZone");
        // There is no condition to wait for, so await polls until 1.5 s of wall-clock time have
        // passed, giving the answer time to be handled before the empty title list and the live
        // activity are checked.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(0, adapter(act.findViewById(R.id.zone_title_re)).getItemCount());
        assertTrue(!act.isFinishing());
    }

    // coupon zone: claim one, then claim the rest (the empty one is skipped)
    @Test
    public void couponsClaimOneThenAll() {
        Store.User user = loginAs(1);
        ZoneApartActivity act = route(ZoneApartActivity.class, "/useCoupon");
        ZoneCouponView coupons = act.findViewById(R.id.view_zone_coupon);
        RecyclerView re = coupons.findViewById(R.id.zone_coup_re);
        await(() -> adapter(re).getData().size() == 3);
        // Row 1 is coupon 2; claiming it alone stores the list [2].
        row(re, 1).performClick();
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[2]", user.data.get("receivedCoupons").toString());
        // Claim-all adds only coupon 1, because the third coupon is used up and is skipped, so the
        // stored list ends as [2,1].
        coupons.findViewById(R.id.zone_coup_lq).performClick();
        await(() -> user.data.getAsJsonArray("receivedCoupons").size() == 2);
        assertEquals("[2,1]", user.data.get("receivedCoupons").toString());
    }

    // combination zone: buying a combo puts each item's fixed quantity in the cart
    @Test
    public void combinationBuy() {
        Store.User user = loginAs(1);
        ZoneApartActivity act = route(ZoneApartActivity.class, "/combZone");
        BaseLitsViewGroup list = act.findViewById(R.id.view_zone_com);
        await(() -> list.getAdapter().getData().size() == 2);
        row(list.findViewById(R.id.base_list_re), 0).findViewById(R.id.re_zcom_ok).performClick();
        await(() -> user.cart.size() == 2);
        java.util.Map<Integer, Double> cart = new java.util.HashMap<>();
        // Quantities are read as doubles and keyed by goods id; 104 and 105 land in buckets 8 and
        // 9 of the default 16-slot HashMap, so toString lists them in that order.
        user.cart.forEach(e -> cart.put(e.getAsJsonObject().get("goods_id").getAsInt(), e.getAsJsonObject().get("number").getAsDouble()));
        assertEquals("{104=2.0, 105=1.0}", cart.toString());
        // a goods in the combination's own list opens its detail
        await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 of the first combo's own inner list is goods 105, so its detail intent must carry
        // goodsId 105.
        View inner = row(row(list.findViewById(R.id.base_list_re), 0).findViewById(R.id.re_zcom_re), 1);
        tapOnScreen(inner.findViewById(R.id.re_zonm_item_img));
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(com.alrovio.dcyj.module.goods.GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, detail.getIntExtra("goodsId", -1));
    }

    /**
     * Depth-first search from v. A TextView matches only if its text is exactly equal and it is
     * shown, so hidden copies of the same label are skipped. The first match in child order is
     * returned, or null if there is none.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void clickText(android.app.Activity act, String text) {
        // Polls until a shown view with the label exists, then searches again to click it; the
        // second search returns the same first match unless the tree changed in between.
        await(() -> findText(act.getWindow().getDecorView(), text) != null);
        findText(act.getWindow().getDecorView(), text).performClick();
    }
}
