/*
 * Exercises the goods detail page against the stub server. open() builds the activity from the
 * Intent that GoodsDetailActivity.start sends, and awaitDetail() waits for the goods name to be
 * bound. Each test then reads views, taps buttons and checks toasts, started Intents or the stub
 * store. The tests cover price, stock, specs, attributes, coupons and recommendations; hidden
 * prices; unknown and delisted goods; favourites; adding to the cart through the quantity popup;
 * sharing to WeChat; and the combination deal. open() overwrites act, so after a second open every
 * helper reads the newest page.
 */
package com.alrovio.dcyj.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.ShadowWXAPIFactory;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.base.xxbase.event.MsgEvent;
import com.alrovio.dcyj.module.relation.RelationDetailActivity;
import com.alrovio.dcyj.ui.activits.CommonListActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

public class GoodsDetailJobTest extends StubTestBase {

    /**
     * Page under test, replaced on every open() call and read by text() and awaitDetail().
     */
    private GoodsDetailActivity act;

    /** Opens the goods page the way the list screens do (GoodsDetailActivity.start). */
    private GoodsDetailActivity open(int goodsId) {
        // A plain activity is the caller, so the next started Intent is exactly the one start()
        // built for this goods id.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailActivity.start(list, goodsId);
        Intent intent = shadowOf(list).getNextStartedActivity();
        act = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        return act;
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void awaitDetail() {
        // The null check lets the wait go on while the name view cannot be found yet; a non-empty
        // name is the sign that the detail answer has been bound.
        await(() -> act.findViewById(R.id.tv_name) != null && !text(R.id.tv_name).isEmpty());
    }

    // view goods detail: pictures, price, stock, specs, attributes, coupons, instruction, recommendations
    @Test
    public void detailShowsTheGoodsForAnApprovedCustomer() {
        loginAs(1);
        open(101);
        awaitDetail();
        assertEquals("阿莫西林胶囊", text(R.id.tv_name));
        View title = act.findViewById(R.id.tv_title_center);
        // The centre title must have a height and must sit at or below the bottom of the tabs.
        assertTrue(title.getHeight() > 0 && title.getTop() >= act.findViewById(R.id.rg_type).getBottom()); // under the tabs
        // Picture indicator for the first of two pictures.
        assertEquals("1/2", text(R.id.view_gdel_num));
        // Only a substring of the price is checked, so the actual text is passed as the failure
        // message.
        assertTrue(text(R.id.tv_price_sell), text(R.id.tv_price_sell).contains("12.5"));
        assertEquals("库存：500", text(R.id.tv_stock));
        assertEquals("规格：0.25g*24粒", text(R.id.tv_buy_spetext));
        LinearLayout attrs = act.findViewById(R.id.tl_content);
        assertEquals(3, attrs.getChildCount());   // 生产厂家, 批准文号, 医保码 (copyable)
        // The third attribute row shows its copy view.
        assertEquals(View.VISIBLE, attrs.getChildAt(2).findViewById(R.id.tv_fzhi).getVisibility());
        // The detail, recommendation and coupon sections are awaited together rather than asserted
        // at once, because they may turn visible after the name is bound.
        await(() -> act.findViewById(R.id.detail_lyout).getVisibility() == View.VISIBLE
                && act.findViewById(R.id.ll_recommend).getVisibility() == View.VISIBLE
                && act.findViewById(R.id.del_coupon_view).getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        RecyclerView coupons = act.findViewById(R.id.del_coupon_view).findViewById(R.id.gdel_coupon_re);
        assertEquals(3, coupons.getAdapter().getItemCount());
        // Rows exist only after layout, so a 2000 by 300 box is given so that the first coupon row
        // is created and bound.
        coupons.measure(0, 0);
        coupons.layout(0, 0, 2000, 300);
        assertEquals("满100可用", ((TextView) coupons.getChildAt(0).findViewById(R.id.re_zcou_mk)).getText().toString());
        coupons.getChildAt(0).performClick();   // 领券: claim the first coupon
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The claim is checked in the store: user 1 now holds coupon 1.
        assertEquals("[1]", server.store().userById(1).data.get("receivedCoupons").toString());
    }

    // prices: hidden from a visitor and from a customer whose qualification is not approved
    @Test
    public void pricesWaitForLoginAndApproval() {
        // No loginAs call, so the page is opened as a visitor.
        open(101);
        awaitDetail();
        assertEquals("审核中", text(R.id.tv_price_sell));
        // The cost price is hidden as well.
        assertEquals(View.GONE, act.findViewById(R.id.tv_price_cost).getVisibility());
        loginAs(2);   // authState 6: licence expired
        // Reopening as user 2 replaces act, so the check below reads the new page.
        open(101);
        awaitDetail();
        assertEquals("审核中", text(R.id.tv_price_sell));
    }

    // an unknown goods id: the server's message, and the page closes; delisted goods: a notice, 返回 leaves
    @Test
    public void unknownOrDelistedGoods() {
        open(999);
        // An unknown id makes the page close itself; the toast then carries the server's message.
        await(() -> act.isFinishing());
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        // Marks goods 107 as delisted in the store before its page is opened.
        server.store().goods(107).addProperty("goodsStatus", 0);
        open(107);
        awaitDetail();
        // Runs 300 ms of main-looper time so that the notice dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("很遗憾，商品已经下架了", ((TextView) notice.findViewById(R.id.dui_msg)).getText().toString());
        notice.findViewById(R.id.dui_right).performClick(); // 返回 leaves the page
        assertTrue(act.isFinishing());
    }

    // favourite and unfavourite goods; the favourites list (我的收藏) follows
    @Test
    public void favouriteAndUnfavourite() {
        Store.User user = loginAs(1);
        open(104);
        awaitDetail();
        assertEquals("收藏", text(R.id.tv_collect));
        // The first tap adds the favourite, and the store's favourites set is polled until it
        // holds 104.
        act.findViewById(R.id.tv_collect).performClick();
        await(() -> user.favorites.contains(104));
        assertEquals("已收藏", text(R.id.tv_collect));
        open(104);   // opened again: the server says it is a favourite
        awaitDetail();
        assertEquals("已收藏", text(R.id.tv_collect));
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        CommonListActivity.start(mine, 2, true);   // 我的收藏, as the mine tab opens it
        // Builds the favourites list from the Intent that start() sent.
        CommonListActivity list = Robolectric.buildActivity(CommonListActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.common_re);
        // One favourite, so one row.
        await(() -> rows.getAdapter().getItemCount() == 1);

        // act now points at the second detail page, so tapping its button removes the favourite.
        act.findViewById(R.id.tv_collect).performClick();
        await(() -> !user.favorites.contains(104));
        assertEquals("收藏", text(R.id.tv_collect));
    }

    /** Stands for MainActivity, which refreshes the cart badge on event 332133. */
    public static class CartEvents {
        /**
         * Action of every MsgEvent received, in arrival order.
         */
        final List<Integer> actions = new ArrayList<>();

        @Subscribe
        public void on(MsgEvent e) {
            actions.add(e.action);
        }
    }

    // add goods to the cart from the detail page: quantity popup, +1, confirm; the badge is told
    @Test
    public void addToCartThroughTheQuantityPopup() {
        CartEvents events = new CartEvents();
        // Registered before the page opens, so the event posted when goods are added to the cart
        // is caught.
        EventBus.getDefault().register(events);
        Store.User user = loginAs(1);
        open(101);
        awaitDetail();
        // Opens the quantity popup; its confirm button can only be found once the popup is shown.
        act.findViewById(R.id.tv_btn_addcart).performClick();
        await(() -> act.findViewById(R.id.adp_ok) != null);
        assertEquals("阿莫西林胶囊", ((TextView) act.findViewById(R.id.adp_name)).getText().toString());
        // One tap on the plus button must show a quantity of 2.
        act.findViewById(R.id.adp_add).performClick();
        assertEquals("2", ((TextView) act.findViewById(R.id.adp_num)).getText().toString());
        act.findViewById(R.id.adp_ok).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.cart.size());
        JsonObject row = user.cart.get(0).getAsJsonObject();
        assertEquals(101, row.get("goods_id").getAsInt());
        assertEquals(2, row.get("number").getAsInt());
        // Adding to the cart posted a MsgEvent with action 332133.
        assertTrue(events.actions.contains(332133));
        // Taken off the default bus so that later tests' events are not collected.
        EventBus.getDefault().unregister(events);
    }

    // add to cart: a typed quantity over the limit (10) when the stock (5) is lower is cut to the stock, and added
    @Test
    public void aTypedQuantityOverTheLimitIsCutToTheLowerStock() {
        // Sets a limit of 10 and a stock of 5 on goods 101 in the store before the page loads the
        // goods.
        server.store().goods(101).addProperty("maximum", 10);
        server.store().goods(101).addProperty("quantity", 5);
        Store.User user = loginAs(1);
        open(101);
        awaitDetail();
        act.findViewById(R.id.tv_btn_addcart).performClick();
        await(() -> act.findViewById(R.id.adp_ok) != null);
        ((TextView) act.findViewById(R.id.adp_num)).setText("12");
        act.findViewById(R.id.adp_ok).performClick();
        assertEquals("5", ((TextView) act.findViewById(R.id.adp_num)).getText().toString());
        // Polls past any toast beginning with 该商品 until a different toast appears, which must be
        // the success message.
        await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("该商品"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.cart.size());
        // The cart row holds the cut quantity of 5.
        assertEquals(5, user.cart.get(0).getAsJsonObject().get("number").getAsInt());
    }

    // share goods to WeChat: the web-page card handed to the WeChat SDK
    @Test
    @Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
    public void shareHandsTheGoodsPageToWeChat() {
        // sent is a static field kept between tests, so it is cleared before the share.
        ShadowWXAPIFactory.sent = null;
        loginAs(1);
        open(102);
        awaitDetail();
        act.findViewById(R.id.iv_btn_fx).performClick();
        // Waits until the shadow factory has captured the request handed to the SDK.
        await(() -> ShadowWXAPIFactory.sent != null);
        SendMessageToWX.Req req = (SendMessageToWX.Req) ShadowWXAPIFactory.sent;
        // The card goes to a chat session, not to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("布洛芬缓释胶囊", req.message.title);
        // The description is two lines taken from the seed goods.
        assertEquals("中美史克\n0.3g*20粒", req.message.description);
        // The share-page URL carries goods id 102.
        assertEquals("https://m.shop.example/#/sharePage?goodsId=102",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);   // the goods picture, loaded from the server
    }

    // open the combination deal from the detail page (goods 104 is in 感冒组合)
    @Test
    public void openTheCombinationDeal() {
        loginAs(1);
        open(104);
        awaitDetail();
        // The deal entry is awaited because it may turn visible after the detail is bound.
        await(() -> act.findViewById(R.id.ll_activit_zhg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_activit_pp).getVisibility());
        act.findViewById(R.id.ll_activit_zhg).performClick();
        // The tap starts RelationDetailActivity, and the captured Intent is used to build it.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(RelationDetailActivity.class.getName(), next.getComponent().getClassName());
        RelationDetailActivity deal = Robolectric.buildActivity(RelationDetailActivity.class, next).setup().get();
        RecyclerView list = deal.findViewById(R.id.common_re);
        // The deal lists two goods.
        await(() -> list.getAdapter().getItemCount() == 2);
    }
}
