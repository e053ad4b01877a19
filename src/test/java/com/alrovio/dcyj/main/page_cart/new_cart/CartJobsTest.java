/*
 * Exercises the cart tab of MainActivity against the stub server. Each test seeds the logged-in
 * user's cart through server.store(), opens the tab, acts on the fragment's views and then waits
 * until the screen and the store's JSON agree. openCart sets the act and cart fields, which every
 * view helper reads, so it must run before them; user is set before each test. Row positions come
 * from CartListTool's list, which also counts group headers and dividers. A row's view exists only
 * once the RecyclerView has laid it out, which is why shownRow scrolls first.
 */
package com.alrovio.dcyj.main.page_cart.new_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_cart.bean.BaseCartBean;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartItem;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.module.coupon.CouponActivity;
import com.alrovio.dcyj.module.goods.GoodsDetailActivity;
import com.alrovio.dcyj.module.place.OrderSureActivity;
import com.alrovio.dcyj.module.place.bean.PlaceSureData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/** The cart tab as MainActivity shows it (bottom bar → NewCartFragment), against the stub server. */
public class CartJobsTest extends StubTestBase {

    /**
     * The store's user from loginAs(1); the helpers read its cart, data and favorites directly to
     * see what the server received.
     */
    private Store.User user;
    private MainActivity act;
    private NewCartFragment cart;

    @Before
    public void login() {
        user = loginAs(1);
    }

    /**
     * Writes straight into the store, so goods added before openCart are part of the cart's first
     * load.
     */
    private void add(int goodsId, double number) {
        server.store().addToCart(user, goodsId, number, 1);
    }

    /** Starts the app's main screen, taps the cart tab and waits for the cart's rows. */
    private void openCart(int rows) {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        act.findViewById(R.id.view_bottombar_cart).performClick();
        // The cart fragment is found under tag "3". The row count includes group headers and
        // dividers, so a cart of two goods in one group can mean three rows.
        await(() -> (cart = (NewCartFragment) act.getSupportFragmentManager().findFragmentByTag("3")) != null
                && cart.getView() != null && CartListTool.getList().size() == rows);
        // The list data can be ready before the RecyclerView has laid it out, so the wait also
        // covers the first view holder.
        await(() -> row(0) != null);
    }

    private RecyclerView list() {
        return cart.getView().findViewById(R.id.cart_list_view).findViewById(R.id.base_list_re);
    }

    private View row(int position) {
        // Positions that are not laid out have no holder, and then null is returned.
        RecyclerView.ViewHolder h = list().findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The row at position, scrolled into sight. */
    private View shownRow(int position) {
        list().scrollToPosition(position);
        await(() -> row(position) != null);
        return row(position);
    }

    /** Position of the goods row (type 1 or 4) with this name. */
    private int goodsRow(String name) {
        List<BaseCartBean> rows = CartListTool.getList();
        for (int i = 0; i < rows.size(); i++) {
            // Only CartGoods beans are matched, so group and divider rows are skipped; -1 is
            // returned when no row has the name.
            if (rows.get(i).baseBean instanceof CartGoods && name.equals(((CartGoods) rows.get(i).baseBean).getName())) return i;
        }
        return -1;
    }

    private void tapInRow(String name, int id) {
        shownRow(goodsRow(name)).findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) cart.getView().findViewById(id)).getText().toString();
    }

    /** The total in the bottom bar (the rows have a tv_price of their own). */
    private String total() {
        try {
            // A lookup by id could return a row's own tv_price, so the bottom bar's view is taken
            // from the fragment field by reflection.
            java.lang.reflect.Field f = NewCartFragment.class.getDeclaredField("tv_price");
            f.setAccessible(true);
            return ((TextView) f.get(cart)).getText().toString();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test as an assertion, not as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private boolean visible(int id) {
        return cart.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JsonObject cartRow(int goodsId) {
        // Linear scan of the store's cart JSON by goods_id; null once the row is deleted, which
        // the delete tests wait for.
        for (JsonElement e : user.cart) {
            if (e.getAsJsonObject().get("goods_id").getAsInt() == goodsId) return e.getAsJsonObject();
        }
        return null;
    }

    private double number(int goodsId) {
        JsonObject r = cartRow(goodsId);
        // -1 marks a missing row, so a wait for a real quantity cannot pass by accident.
        return r == null ? -1 : r.get("number").getAsDouble();
    }

    private Dialog tapDialog(int button) {
        // Takes the most recent dialog, so it must be called right after the click that opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
        return d;
    }

    private Intent started() {
        // Runs posted work first so that a started activity has been recorded.
        // getNextStartedActivity returns null when nothing was started, which the nothing-selected
        // test relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(act).getNextStartedActivity();
    }

    // C1 view the cart: rows, totals, coupon banner, minimum-order and free-shipping text
    @Test
    public void viewCart() {
        add(104, 5);
        add(106, 5);
        add(111, 1);
        // Stock is cut after the goods were added, so the app receives them as invalid on its
        // first load.
        server.store().goods(111).addProperty("quantity", 0); // sold out since it was added
        openCart(6); // group 普通商品 + 2 rows, divider, group 失效 + 1 row
        // The banner text, the coupon bar and the total arrive separately, so all three are waited
        // on. The total is 5 × 15 + 5 × 4.5 = 97.5.
        await(() -> text(R.id.tv_menkan_msg).length() > 0 && visible(R.id.ll_coupon) && total().equals("97.5"));
        assertEquals("a sold-out goods is an invalid row", 4, CartListTool.getList().get(goodsRow("头孢克肟分散片")).getItemType());
        assertEquals("满50起购，满200包邮", text(R.id.tv_menkan_msg));
        // 200 − 97.5 = 102.5 still needed for free shipping.
        assertEquals("还差¥102.5包邮", text(R.id.tv_coupon_hint_txt));
        // 100 − 97.5 = 2.5 still needed to reach the 100-yuan coupon.
        assertEquals("再买¥2.5可用「满100减10」", text(R.id.tv_coupon_msg));
        assertEquals("您有2张优惠券可领取，领取后结算更优惠", text(R.id.tv_coupon_info));
        assertEquals("立即领取", text(R.id.tv_btn_get));
        View vitC = shownRow(goodsRow("维生素C片"));
        assertEquals("买5瓶赠口罩1包", ((TextView) vitC.findViewById(R.id.tv_activit_info)).getText().toString());
        assertEquals(1, ((LinearLayout) vitC.findViewById(R.id.ll_zp)).getChildCount());
    }

    // C2 change a quantity: + (sent 800 ms later), a typed number (tier price), a combination row's temp number
    @Test
    public void changeQuantity() {
        add(104, 9);
        add(105, 2);
        openCart(4); // 普通商品 + 1 row, divider, the combination 满300赠口罩 in one row
        tapInRow("板蓝根颗粒", R.id.iv_btn_add);
        await(() -> "10".equals(((TextView) row(goodsRow("板蓝根颗粒")).findViewById(R.id.et_num_in)).getText().toString()));
        // The screen already shows 10 while the store still holds 9, because the change is sent
        // after a delay.
        assertEquals(9, number(104), 0); // sent 800 ms after the last tap
        await(() -> number(104) == 10);

        // Tapping the number opens a number input in the activity (nip_num); idling lets it show
        // before it is filled.
        tapInRow("板蓝根颗粒", R.id.et_num_in);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) act.findViewById(R.id.nip_num)).setText("30");
        act.findViewById(R.id.nip_ok).performClick();
        await(() -> number(104) == 30);
        await(() -> total().equals("458.6")); // 30 × 13.5 (the tier from 30) + 2 × 26.8

        // Row 3 is the combination row. Its nested zh_re list lays out on its own, so its first
        // holder is waited for separately.
        shownRow(3);
        await(() -> ((RecyclerView) row(3).findViewById(R.id.zh_re)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) row(3).findViewById(R.id.zh_re)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_btn_add).performClick();
        await(() -> number(105) == 3);
        // One more unit of the combination goods: 30 × 13.5 + 3 × 26.8 = 405 + 80.4 = 485.4.
        await(() -> total().equals("485.4"));
    }

    // C2 change a quantity: + on one row, then at once + on another; both new quantities reach the server
    @Test
    public void changeQuantityOnTwoRowsAtOnce() {
        add(104, 9);
        add(106, 5);
        openCart(3);
        tapInRow("板蓝根颗粒", R.id.iv_btn_add);
        tapInRow("维生素C片", R.id.iv_btn_add);
        // Both quantities are awaited, so the second tap must not drop the first row's pending
        // send.
        await(() -> number(106) == 6);
        await(() -> number(104) == 10);
    }

    // C3 select or deselect goods, or all
    @Test
    public void selectGoods() {
        add(104, 2);
        add(106, 4);
        openCart(3);
        // 2 × 15 + 4 × 4.5 = 48.
        await(() -> total().equals("48"));
        tapInRow("板蓝根颗粒", R.id.check_0);
        // The total updates locally at once, so it is not awaited; the selection reaching the
        // server is awaited below.
        assertEquals("18", total());
        await(() -> cartRow(104).get("selected").getAsInt() == 0);
        // Select-all turns the deselected row back on; the total returns to 48 and both store rows
        // become selected.
        cart.getView().findViewById(R.id.check_all).performClick();
        assertEquals("48", total());
        await(() -> cartRow(104).get("selected").getAsInt() == 1 && cartRow(106).get("selected").getAsInt() == 1);
    }

    // C4 delete goods: swipe one, delete the selected, clear invalid goods
    @Test
    public void deleteGoods() {
        add(104, 2);
        add(106, 4);
        add(107, 1);
        add(111, 1);
        server.store().goods(111).addProperty("quantity", 0);
        // Seven rows: the normal group header with three goods, a divider, and the invalid group
        // header with one goods.
        openCart(7);
        tapInRow("板蓝根颗粒", R.id.tv_delete);
        // The row goes from the store and the list drops from 7 to 6 rows.
        await(() -> cartRow(104) == null && CartListTool.getList().size() == 6);

        tapInRow("维生素C片", R.id.check_0); // keep 维生素C片, delete the other selected one
        await(() -> cartRow(106).get("selected").getAsInt() == 0);
        // The title's right-hand button switches to edit mode, which shows the delete, favourites
        // and clear buttons.
        cart.getView().findViewById(R.id.tv_title_right).performClick();
        assertTrue(visible(R.id.ll_edit));
        cart.getView().findViewById(R.id.tv_btn_dell).performClick();
        // Both the delete and the clear actions ask for confirmation; dui_right confirms.
        tapDialog(R.id.dui_right);
        await(() -> cartRow(107) == null && cartRow(106) != null);

        cart.getView().findViewById(R.id.tv_btn_clear).performClick();
        tapDialog(R.id.dui_right);
        // Clearing invalid goods removes the sold-out row from the store and empties
        // CartListTool's invalid list.
        await(() -> cartRow(111) == null && CartListTool.getSxList().isEmpty());
        // Only the deselected goods survive both deletions.
        assertEquals(1, user.cart.size());
    }

    // C5 move selected goods to favourites
    @Test
    public void moveToFavourites() {
        add(104, 2);
        add(106, 4);
        openCart(3);
        tapInRow("维生素C片", R.id.check_0);
        await(() -> cartRow(106).get("selected").getAsInt() == 0);
        cart.getView().findViewById(R.id.tv_title_right).performClick();
        cart.getView().findViewById(R.id.tv_btn_addcollect).performClick();
        // The moved goods leave the cart, leaving the group header and the one kept row.
        await(() -> cartRow(104) == null && CartListTool.getList().size() == 2);
        assertTrue(user.favorites.contains(104));
        assertFalse(user.favorites.contains(106));
        assertEquals("已移入收藏", ShadowToast.getTextOfLatestToast());
    }

    // C6 choose the gift option of a buy-with-gift item
    @Test
    public void chooseGift() {
        add(106, 5);
        openCart(2);
        // The gift choice opens as a popup in the activity, so its views are looked up on act
        // after idling.
        tapInRow("维生素C片", R.id.cart_select_zp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("医用外科口罩", ((TextView) act.findViewById(R.id.tv_zp_name)).getText().toString());
        act.findViewById(R.id.pop_sezp_ly2).performClick(); // 不要赠品
        act.findViewById(R.id.pop_sezp_ok).performClick();
        // The server must record the choice as gift_select 0.
        await(() -> cartRow(106).has("gift_select") && cartRow(106).get("gift_select").getAsInt() == 0);
        // The row must also reload with the new choice and show no gift lines, so the bean and the
        // row's gift layout are both awaited.
        await(() -> shownRow(goodsRow("维生素C片")) != null
                && ((CartGoods) CartListTool.getList().get(goodsRow("维生素C片")).baseBean).getGift_select() == 0
                && ((LinearLayout) row(goodsRow("维生素C片")).findViewById(R.id.ll_zp)).getChildCount() == 0);
    }

    // C7 claim coupons from the cart banner (CouponReceiveDialog), then go to the coupons
    @Test
    public void claimCoupons() {
        add(104, 2);
        openCart(2);
        await(() -> visible(R.id.ll_coupon));
        cart.getView().findViewById(R.id.tv_btn_get).performClick();
        // The claim dialog appears only after its data has loaded, so the wait checks that it
        // exists and is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        LinearLayout offered = d.findViewById(R.id.coupon_rec_list);
        assertEquals(2, offered.getChildCount());
        assertEquals("满100可用", ((TextView) offered.getChildAt(0).findViewById(R.id.tv_info)).getText().toString());
        d.findViewById(R.id.coupon_rec_all).performClick();
        // The store keeps the claimed coupons in the user's data under receivedCoupons.
        await(() -> user.data.has("receivedCoupons") && user.data.getAsJsonArray("receivedCoupons").size() == 2);
        await(() -> "已全部领取".equals(((TextView) d.findViewById(R.id.coupon_rec_all)).getText().toString()));
        d.dismiss();
        // Once every coupon is claimed, the banner button leads to the coupon centre instead.
        await(() -> text(R.id.tv_btn_get).equals("前往领券中心"));
        cart.getView().findViewById(R.id.tv_btn_get).performClick();
        Intent next = started();
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());

        // 我的优惠券 lists the two claimed coupons
        CouponActivity mine = Robolectric.buildActivity(CouponActivity.class, next).setup().get();
        RecyclerView coupons = mine.findViewById(R.id.coupon_re);
        await(() -> coupons.getAdapter().getItemCount() == 2 && coupons.findViewHolderForAdapterPosition(1) != null);
        View second = coupons.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("满300减40", ((TextView) second.findViewById(R.id.mcou_name)).getText().toString());
        assertEquals("满300可用", ((TextView) second.findViewById(R.id.mcou_mk)).getText().toString());
    }

    // C8 check out the selected goods: the coupon prompt, then OrderSureActivity with the server's confirmation
    @Test
    public void checkOut() {
        // 8 × 15 = 120, which reaches the 100-yuan threshold.
        add(104, 8); // 120 reaches 满100减10, which is not claimed yet
        openCart(2);
        await(() -> total().equals("120") && visible(R.id.ll_coupon));
        cart.getView().findViewById(R.id.tv_btn_submit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // An unclaimed usable coupon makes submit ask first; the prompt names the 10 saved.
        assertEquals("您有可用的优惠券还未领取，领取后本单可再减¥10，是否先去领取？",
                ((TextView) d.findViewById(R.id.dui_msg)).getText().toString());
        tapDialog(R.id.dui_left); // 直接结算
        Intent[] next = new Intent[1];
        // The start follows a server round trip, so it is polled; the one-element array carries
        // the captured intent out of the lambda.
        await(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(OrderSureActivity.class.getName(), next[0].getComponent().getClassName());
        PlaceSureData data = (PlaceSureData) next[0].getSerializableExtra("placeData");
        assertEquals(120, data.getMoneyDetail().getTotalAmount(), 0.001);
        assertEquals(130, data.getMoneyDetail().getPayAmount(), 0.001); // + freight 10
        assertEquals(8, data.getList().get(0).getNumber(), 0.001);
        // The chosen goods are passed as JSON text that must carry the basketId key.
        assertTrue(next[0].getStringExtra("choiceGoods").contains("\"basketId\""));
    }

    // C8 with nothing selected the code's message shows and nothing is sent
    @Test
    public void checkOutNothingSelected() {
        add(104, 8);
        // The store row is changed before the cart opens, so the app loads the goods as
        // unselected.
        cartRow(104).addProperty("selected", 0);
        openCart(2);
        cart.getView().findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("还未选择产品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
    }

    // C9 combination groups: add a discount gift, open the gift pool
    @Test
    public void combinationGroups() {
        // 12 × 26.8 = 321.6 and 16 × 32 = 512, each above its group's threshold.
        add(105, 12); // 321.6 of 满300赠口罩
        add(109, 16); // 512 of 满500赠维C
        openCart(3);
        // Row 0 is the first combination group; position 1 of its nested list holds the gift
        // choices.
        RecyclerView first = row(0).findViewById(R.id.zh_re);
        await(() -> first.findViewHolderForAdapterPosition(1) != null);
        LinearLayout gifts = first.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_gift);
        gifts.getChildAt(0).findViewById(R.id.tv_btn_add).performClick();
        await(() -> user.data.has("cartComboGifts") && user.data.getAsJsonObject("cartComboGifts").has("1"));
        assertEquals(11, user.data.getAsJsonObject("cartComboGifts").get("1").getAsInt());
        await(() -> ((CartItem) CartListTool.getList().get(0).baseBean).getMsg().contains("已添加赠品：医用外科口罩 x1"));

        // Row 2 is the second combination group, below the first one and a divider.
        shownRow(2);
        await(() -> ((RecyclerView) row(2).findViewById(R.id.zh_re)).findViewHolderForAdapterPosition(1) != null);
        TextView open = ((RecyclerView) row(2).findViewById(R.id.zh_re)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_btn_open);
        assertEquals("开启赠品池", open.getText().toString());
        open.performClick();
        await(() -> user.data.has("cartGiftPools") && user.data.getAsJsonObject("cartGiftPools").has("2"));
        assertEquals(1, user.data.getAsJsonObject("cartGiftPools").get("2").getAsInt());
        // The reloaded group bean must show the gift pool as open.
        await(() -> ((CartItem) CartListTool.getList().get(2).baseBean).getGiftPool().openStatus == 1);
    }

    // C10 leave the cart for goods detail or "all goods"
    @Test
    public void leaveCart() {
        add(104, 2);
        openCart(2);
        tapInRow("板蓝根颗粒", R.id.ll_item);
        Intent detail = started();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent's extras must carry goods id 104.
        assertTrue(detail.getExtras().toString().contains("104"));
        await(() -> visible(R.id.tv_coupon_hint));
        // The hint's go button opens the goods list for all goods.
        cart.getView().findViewById(R.id.tv_coupon_hint_go).performClick();
        Intent all = started();
        assertEquals(GoodsListActivity.class.getName(), all.getComponent().getClassName());
        assertTrue(all.getExtras().toString().contains("全部商品"));
    }

    // Mend: the cart shows the current cart when the user comes back to it after another screen added goods (332133)
    @Test
    public void reloadsWhenShownAgainAfterAdding() {
        add(104, 2);
        openCart(2);
        add(106, 3);
        // The goods are added in the store behind the app's back; the event, followed by leaving
        // the tab and coming back, must make the cart load again.
        MyEvent.sendEvent(332133);
        act.findViewById(R.id.view_bottombar_home).performClick();
        act.findViewById(R.id.view_bottombar_cart).performClick();
        await(() -> goodsRow("维生素C片") > 0);
        await(() -> total().equals("43.5"));
    }

    // Rules the jobs rest on: the server's quantity limits, the minimum order at checkout
    @Test
    public void serverRefusesBadQuantityAndSmallOrder() {
        // 149 of the 150 in stock, so the app allows typing 150.
        add(107, 149); // stock 150
        // Both coupons count as claimed, so submit later shows no coupon prompt.
        user.data.add("receivedCoupons", com.google.gson.JsonParser.parseString("[1, 2]")); // no coupon prompt
        openCart(2);
        // The store's stock drops while the app still shows 150, so only the server can refuse the
        // new quantity.
        server.store().goods(107).addProperty("quantity", 149); // sold meanwhile: the app still shows stock 150
        tapInRow("复方甘草片", R.id.et_num_in);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) act.findViewById(R.id.nip_num)).setText("150");
        act.findViewById(R.id.nip_ok).performClick();
        await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves the store's quantity at 149.
        assertEquals(149, number(107), 0);

        // 5 × 8.2 = 41, below the 50 minimum, so checkout must be refused with 50 − 41 = 9 still
        // needed.
        cartRow(107).addProperty("number", 5); // 41 < 50
        MyEvent.sendEvent(332133);
        act.findViewById(R.id.view_bottombar_home).performClick();
        act.findViewById(R.id.view_bottombar_cart).performClick();
        await(() -> total().equals("41"));
        cart.getView().findViewById(R.id.tv_btn_submit).performClick();
        await(() -> "满¥50起购，还差¥9".equals(ShadowToast.getTextOfLatestToast()));
        // The refused checkout leaves the cart row in place.
        assertNotNull(cartRow(107));
    }
}
