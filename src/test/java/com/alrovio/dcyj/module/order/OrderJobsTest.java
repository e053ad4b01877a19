/*
 * Drives the order screens against the stub server. open() builds OrderMangerActivity on a tab,
 * and tab() waits for that tab's OrderGroupFragment to hold an exact number of rows with the last
 * one laid out; row() and text() then read a bound row. Tests tap row buttons and the order
 * detail, then check toasts, started Intents, and the stub store's orders and cart, which order()
 * finds by number. ButterKnife-bound views on the detail page are tapped through OrderSteps.click.
 * The tall screen set by @Config gives each short list room to lay out every row it shows.
 */
package com.alrovio.dcyj.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.module.OrderSteps;
import static com.alrovio.dcyj.module.OrderSteps.click;
import com.alrovio.dcyj.module.order.adapter.UpImgsAdapter;
import com.alrovio.dcyj.module.order.fragment.OrderGroupFragment;
import com.alrovio.dcyj.module.order.up_von.UpVoncherActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.Store;

/** My orders (mine tab → OrderMangerActivity → OrderGroupFragment) and the order detail. */
@Config(qualifiers = "w400dp-h2400dp")
public class OrderJobsTest extends StubTestBase {

    /**
     * User 1, logged in before each test; its cart is checked by several tests.
     */
    private Store.User user;
    /**
     * Replaced on every open(), so started(act) after a second open reads the newest activity.
     */
    private OrderMangerActivity act;

    @Before
    public void login() {
        user = loginAs(1);
    }

    /**
     * rows is the number of orders the tab must show before the test goes on.
     */
    private OrderGroupFragment open(int tab, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMangerActivity.class).putExtra("tab", tab);
        act = Robolectric.buildActivity(OrderMangerActivity.class, intent).setup().get();
        return tab(tab, rows);
    }

    private OrderGroupFragment tab(int tab, int rows) {
        OrderGroupFragment[] f = new OrderGroupFragment[1];
        await(() -> {
            for (Fragment x : act.getSupportFragmentManager().getFragments()) {
                // Each OrderGroupFragment carries its tab number as the "type" argument, which
                // picks the fragment for this tab.
                if (x instanceof OrderGroupFragment && x.getArguments().getInt("type") == tab) f[0] = (OrderGroupFragment) x;
            }
            // For example, rows 3 needs three data items and a holder at position 2, while rows 0
            // needs only an empty data list.
            return f[0] != null && f[0].getView() != null && ((BaseQuickAdapter<?, ?>) list(f[0]).getAdapter()).getData().size() == rows
                    && (rows == 0 || list(f[0]).findViewHolderForAdapterPosition(rows - 1) != null);
        });
        return f[0];
    }

    private static RecyclerView list(OrderGroupFragment f) {
        return f.getView().findViewById(R.id.group_re);
    }

    private static View row(OrderGroupFragment f, int position) {
        return list(f).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject order(String number) {
        // Linear scan of the store's orders; returns null when no order has that number.
        for (JsonElement e : server.store().list("orders")) {
            if (e.getAsJsonObject().get("orderNumber").getAsString().equals(number)) return e.getAsJsonObject();
        }
        return null;
    }

    private Intent started(Activity a) {
        // Runs queued main-looper work so that a start posted by the tap is visible.
        shadowIdle();
        return shadowOf(a).getNextStartedActivity();
    }

    // view my orders by status: all, then the 待付款 tab, then pull to refresh
    @Test
    public void ordersByStatus() {
        OrderGroupFragment all = open(0, 3);
        View first = row(all, 0); // newest first
        assertEquals("D202612100003", text(first, R.id.tv_order));
        assertEquals("待付款", text(first, R.id.tv_status));
        assertEquals("共2件", text(first, R.id.tv_num));
        assertEquals("已出库", text(row(all, 1), R.id.tv_status));
        assertEquals("已完成", text(row(all, 2), R.id.tv_status));
        assertEquals(View.VISIBLE, row(all, 2).findViewById(R.id.tv_btn_5).getVisibility()); // its invoice

        ((ViewPager) act.findViewById(R.id.order_pager)).setCurrentItem(1, false);
        OrderGroupFragment unpaid = tab(1, 1);
        assertEquals(View.VISIBLE, row(unpaid, 0).findViewById(R.id.tv_btn_1).getVisibility());
        order("D202612100003").addProperty("payment", 1); // paid meanwhile, at a pay host
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) unpaid.getView().findViewById(R.id.group_fresh)).autoRefresh();
        tab(1, 0);
    }

    // pull to refresh an empty tab (待出库) again and again: its empty view stays shown
    @Test
    public void refreshEmptyTab() {
        OrderGroupFragment waiting = open(2, 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list(waiting).getAdapter();
        await(() -> adapter.getEmptyView() != null); // the first load has answered
        SmartRefreshLayout fresh = waiting.getView().findViewById(R.id.group_fresh);
        for (int i = 0; i < 3; i++) {
            // Request count before this pull; the wait below needs it to grow.
            int hits = server.hits("/api/order/getOrderList");
            // autoRefresh(0) starts the pull with no delay.
            fresh.autoRefresh(0);
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the pull's animations
                // The pull counts as done once a new list request has reached the server and the
                // layout is back to its idle state.
                return server.hits("/api/order/getOrderList") > hits && fresh.getState() == RefreshState.None;
            });
        }
        View empty = adapter.getEmptyView();
        // The empty view is shown as the first row, inside that holder's item view.
        await(() -> list(waiting).findViewHolderForAdapterPosition(0) != null
                && list(waiting).findViewHolderForAdapterPosition(0).itemView == empty.getParent());
        assertEquals("暂无数据", text(empty, R.id.base_empty_txt));
    }

    // buy an order again: its goods go back into the cart
    @Test
    public void buyAgain() {
        // Tab 4 holds one order.
        OrderGroupFragment all = open(4, 1);
        row(all, 0).findViewById(R.id.tv_btn_0).performClick();
        await(() -> "已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The order's two goods go into the cart: the first row with number 10, the second row for
        // goods 104.
        assertEquals(2, user.cart.size());
        assertEquals(10, user.cart.get(0).getAsJsonObject().get("number").getAsInt());
        assertEquals(104, user.cart.get(1).getAsJsonObject().get("goods_id").getAsInt());
    }

    // cancel an unpaid order (after the confirmation), the 待付款 tab empties
    @Test
    public void cancelOrder() {
        OrderGroupFragment unpaid = open(1, 1);
        row(unpaid, 0).findViewById(R.id.tv_btn_2).performClick();
        // Lets the confirmation popup show before its OK button is tapped.
        shadowIdle();
        act.findViewById(R.id.xx_pop_ok).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled order now has status -1 in the store.
        assertEquals(-1, order("D202612100003").get("status").getAsInt());
        tab(1, 0);
    }

    // order-list extras: multi-store purchase, invoice PDF, payment voucher upload and view
    @Test
    public void orderListExtras() throws Exception {
        OrderGroupFragment all = open(0, 3);
        // Taps the second row's multi-store button, then confirms in the popup.
        row(all, 1).findViewById(R.id.tv_btn_7).performClick();
        shadowIdle();
        act.findViewById(R.id.xx_pop_ok).performClick();
        await(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store now records multiStore 1 on that order.
        assertEquals(1, order("D202612050002").get("multiStore").getAsInt());

        row(all, 2).findViewById(R.id.tv_btn_5).performClick(); // the one invoice opens in a PDF viewer
        Intent pdf = started(act);
        // The invoice opens as a VIEW Intent on its PDF under the stub server's address.
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(server.url() + "/static/invoice/D202612010001.pdf", pdf.getDataString());

        // The unpaid order offers an upload while it has no voucher.
        assertEquals("上传凭证", text(row(all, 0), R.id.tv_btn_3));
        row(all, 0).findViewById(R.id.tv_btn_3).performClick();
        Intent up = started(act);
        UpVoncherActivity voucher = Robolectric.buildActivity(UpVoncherActivity.class, up).setup().get();
        File picked = File.createTempFile("voucher", ".jpg"); // what the gallery hands back
        // Writes three bytes, so the upload has a non-empty file.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        RecyclerView slots = voucher.findViewById(R.id.vou_imgs_re);
        ((UpImgsAdapter) slots.getAdapter()).getData().get(0).imgPath = picked.getPath();
        voucher.findViewById(R.id.vou_imgs_ok).performClick();
        // The upload screen closes itself on success.
        await(voucher::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The store keeps the uploaded file's URL on the order.
        String url = order("D202612100003").getAsJsonArray("payImgs").get(0).getAsString();
        assertTrue(url.contains("/static/upload/"));

        // Reopening the list reads the voucher state from the server again.
        OrderGroupFragment again = open(0, 3);
        assertEquals("查看凭证", text(row(again, 0), R.id.tv_btn_3));
        row(again, 0).findViewById(R.id.tv_btn_3).performClick();
        UpVoncherActivity view = Robolectric.buildActivity(UpVoncherActivity.class, started(act)).setup().get();
        RecyclerView shown = view.findViewById(R.id.vou_imgs_re);
        // The stored URL holds a {server} token, so it is compared after that token is replaced
        // with the stub server's address.
        await(() -> url.replace("{server}", server.url()).equals(((UpImgsAdapter) shown.getAdapter()).getData().get(0).imgPath));
    }

    // order detail: status, amounts, copy the number, expand the goods, add one to the cart, a file
    @Test
    public void orderDetail() {
        OrderGroupFragment all = open(0, 3);
        // The completed order's scan button opens its detail.
        row(all, 2).findViewById(R.id.v_btn_scan).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started(act)).setup().get();
        await(() -> "已完成".equals(text(detail.getWindow().getDecorView(), R.id.tv_status)));
        assertEquals("张三 13800000001", text(detail.getWindow().getDecorView(), R.id.tv_name));
        LinearLayout amounts = detail.findViewById(R.id.ll_price_content);
        assertEquals("商品合计", text(amounts.getChildAt(0), R.id.tv_title));
        // The second amount row is a deduction of 139.50.
        assertEquals("- ¥139.50", text(amounts.getChildAt(1), R.id.tv_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_btn_buy).getVisibility());
        // For a completed order, buy-again is shown and pay is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_btn_pay).getVisibility());

        // OrderSteps.click resets ButterKnife's shared click guard first, so this tap is not
        // swallowed after an earlier one.
        click(detail.findViewById(R.id.tv_btn_order));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The order number is copied to the clipboard.
        assertEquals("D202612010001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Expanding the goods switches the label to collapse.
        click(detail.findViewById(R.id.tv_btn_open));
        assertEquals("收起", text(detail.getWindow().getDecorView(), R.id.tv_btn_open));
        RecyclerView goods = detail.findViewById(R.id.base_goods_re);
        // Both goods rows must be bound before the second one's add button is tapped.
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2 && goods.findViewHolderForAdapterPosition(1) != null);
        goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add).performClick();
        await(() -> user.cart.size() == 1);
        assertEquals(104, user.cart.get(0).getAsJsonObject().get("goods_id").getAsInt());
        // The add button puts goods 104 into the cart with a quantity of 5.
        assertEquals(5, user.cart.get(0).getAsJsonObject().get("number").getAsInt());

        // The first goods' instruction link opens its PDF through an Intent sent from the detail
        // page.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.place_info_xz_zl).performClick();
        assertEquals(server.url() + "/static/files/101-instruction.pdf", started(detail).getDataString());
    }

    // tapping 展开 before the detail has arrived: no crash, the goods come with the detail
    @Test
    public void expandBeforeDetailLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderUn", "D202612050002").putExtra("orderId", "9002");
        // Only create() runs, so the activity has not started or resumed when the tap happens.
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, intent).create();
        // Taps expand while no detail has arrived yet.
        click(c.get().findViewById(R.id.tv_btn_open));
        // Resuming lets the detail load; its single goods row then fills the list.
        c.start().resume();
        RecyclerView goods = c.get().findViewById(R.id.base_goods_re);
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 1);
        assertEquals("已出库", text(c.get().getWindow().getDecorView(), R.id.tv_status));
        // The page is still open after the early tap.
        assertFalse(c.get().isFinishing());
    }
}
