/*
 * Tests checkout against the stub server. checkout() puts one goods line into the user's cart,
 * gets a quote through CommonApi.buildSubmitApi the way the cart tab does, and opens
 * OrderSureActivity with that quote through its start method. Each test then drives the confirm
 * screen and submits. It follows the started intents into OrderPlaceActivity and
 * OrderDetailActivity and checks both the screens and the orders the store recorded. lastOrder
 * takes the newest order as the last entry of the store's orders list.
 */
package com.alrovio.dcyj.module.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.module.OrderSteps;
import static com.alrovio.dcyj.module.OrderSteps.click;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_cart.bean.ChoiceGoods;
import com.alrovio.dcyj.module.order.OrderDetailActivity;
import com.alrovio.dcyj.module.place.bean.PlaceOrder;
import com.alrovio.dcyj.module.place.bean.PlaceSureData;
import com.google.gson.JsonObject;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Checking out: the cart's 结算 quote → OrderSureActivity → OrderPlaceActivity. */
@Config(qualifiers = "w400dp-h2400dp")
public class PlaceJobsTest extends StubTestBase {

    private Store.User user;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        user = loginAs(1);
    }

    /** What the cart tab does on 结算: quote the chosen lines, then open OrderSureActivity with it. */
    private OrderSureActivity checkout(int goodsId, double number) {
        // The cart row is created on the server because the line below refers to its id as
        // basketId.
        JsonObject row = server.store().addToCart(user, goodsId, number, 1);
        ChoiceGoods line = new ChoiceGoods();
        line.goodsId = goodsId;
        line.basketId = row.get("id").getAsString();
        line.type = 1;
        line.number = number;
        List<ChoiceGoods> choice = new ArrayList<>();
        choice.add(line);
        // An array holder lets the callback hand the quote back. onFailed does nothing, so a
        // failed quote shows up only as the await below timing out.
        PlaceSureData[] quote = new PlaceSureData[1];
        CommonApi.buildSubmitApi(choice, 1, 0, null).submit(new RequestBack<ResponseData<PlaceSureData>>() {
            public void onStart() {
            }

            public void onSuccess(ResponseData<PlaceSureData> data) {
                quote[0] = data.getData();
            }

            public void onFailed(ERR err) {
            }
        });
        await(() -> quote[0] != null);
        // The chosen lines are attached to the quote before it is handed to the confirm screen.
        quote[0].setChoiceGoods(choice);
        // A plain Activity is the caller, so the intent built by start() can be read back with
        // getNextStartedActivity.
        android.app.Activity cartScreen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        OrderSureActivity.start(cartScreen, quote[0], JSONTools.toJSON(choice));
        OrderSureActivity sure = Robolectric.buildActivity(OrderSureActivity.class, shadowOf(cartScreen).getNextStartedActivity()).setup().get();
        // The receiver's name and phone appearing shows the confirm screen has loaded its address
        // data, so tests can read the screen.
        await(() -> text(sure, R.id.tv_name).equals("张三 13800000001"));
        return sure;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Treats the last entry of the orders list as the order just placed.
     */
    private JsonObject lastOrder() {
        com.google.gson.JsonArray orders = server.store().list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    // confirm an order: address, the activity discount (its name in the discount row),
    // a remark, then submit: the server keeps the order at the quoted total, the cart line is gone
    @Test
    public void confirmAndSubmit() {
        // 20 units of goods 104 at 14.00 each give the 280.00 that tv_pay_sum shows before any
        // discount.
        OrderSureActivity sure = checkout(104, 20); // 20 × 14.00 (the tier from 10) = 280
        assertEquals("河北省 石家庄市 长安区 中山东路100号康宁大药房", text(sure, R.id.tv_address));
        assertEquals("¥280.00", text(sure, R.id.tv_pay_sum));
        click(sure.findViewById(R.id.tv_youhui_lyout));
        shadowIdle();
        RecyclerView options = sure.findViewById(R.id.xxl_re);
        // Picks row 1 of the discount list. Taking 10 off 280 leaves the 270.00 the screen must
        // show and the server must store as payableAmount.
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> text(sure, R.id.tv_pay_sum).equals("¥270.00"));
        assertEquals("满200减10", text(sure, R.id.tv_youhui));
        assertEquals("¥10.00", text(sure, R.id.tv_price_yh));
        ((EditText) sure.findViewById(R.id.et_remark)).setText("周末送货");
        click(sure.findViewById(R.id.tv_sure_submit));
        // Submitting finishes the confirm screen and starts OrderPlaceActivity with a serialized
        // PlaceOrder, whose number must match the stored order.
        await(sure::isFinishing);
        Intent placed = shadowOf(sure).getNextStartedActivity();
        assertEquals(OrderPlaceActivity.class.getName(), placed.getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(270.0, order.get("payableAmount").getAsDouble(), 0.001);
        assertEquals("周末送货", order.get("remark").getAsString());
        assertEquals(((PlaceOrder) placed.getSerializableExtra("PlaceOrder")).getOrderNumber(), order.get("orderNumber").getAsString());
        // The bought line is gone from the cart after the submit.
        assertEquals(0, user.cart.size());
    }

    // the order-placed screen: number and amount, 已支付 when the order is paid, view the order, go on
    @Test
    public void orderPlaced() {
        // The placed screen must then show 100.00, goods plus freight.
        OrderSureActivity sure = checkout(106, 20); // 90.00 + freight 10.00
        click(sure.findViewById(R.id.tv_sure_submit));
        await(sure::isFinishing);
        OrderPlaceActivity done = Robolectric.buildActivity(OrderPlaceActivity.class, shadowOf(sure).getNextStartedActivity()).setup().get();
        String number = lastOrder().get("orderNumber").getAsString();
        assertEquals(number, text(done, R.id.tv_order_code_1));
        assertEquals("¥100.00", text(done, R.id.tv_price_1));
        // tv_pay_1 is visible while the order is still unpaid.
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_pay_1).getVisibility());

        click(done.findViewById(R.id.tv_scan_1));
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(number, detail.getStringExtra("orderUn"));
        // tv_btn_2 starts MainActivity.
        click(done.findViewById(R.id.tv_btn_2));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // Posts directly on the default EventBus. The checks follow with no idling, so the screen
        // must switch from tv_pay_1 to tv_payf_1 during the post itself.
        EventBus.getDefault().post(new OrderPay(0, number)); // what PayActivity posts once paid
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_payf_1).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_pay_1).getVisibility());
        // Exactly one submit was made, however many screens were opened afterwards.
        assertTrue(server.hits("/api/user/order/submitOrder") == 1);
    }

    // each invoice kind picked on the confirm screen is the kind the placed order's detail shows
    @Test
    public void invoiceKindShowsInOrderDetail() {
        // The order of these kinds must match the dialog's rows, because row i is clicked and
        // kinds[i] is expected back.
        String[] kinds = {"增值税普通发票", "纸质发票", "增值税专用发票"};
        // Each pass checks out a fresh cart line, so three orders are placed in all.
        for (int i = 0; i < kinds.length; i++) {
            OrderSureActivity sure = checkout(106, 20);
            click(sure.findViewById(R.id.tv_invoice));
            ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dlist_content))
                    .getChildAt(i).performClick();
            assertEquals(kinds[i], text(sure, R.id.tv_invoice));
            click(sure.findViewById(R.id.tv_sure_submit));
            await(sure::isFinishing);
            OrderPlaceActivity done = Robolectric.buildActivity(OrderPlaceActivity.class, shadowOf(sure).getNextStartedActivity()).setup().get();
            click(done.findViewById(R.id.tv_scan_1));
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
            LinearLayout infos = detail.findViewById(R.id.ll_content);
            // The detail rows load asynchronously, so the test waits until at least one exists.
            await(() -> infos.getChildCount() > 0);
            String shown = null;
            // Looks for the row titled 发票类型. If none is found, shown stays null and the assertion
            // fails.
            for (int r = 0; r < infos.getChildCount(); r++) {
                if ("发票类型".equals(text(infos.getChildAt(r), R.id.tv_title))) shown = text(infos.getChildAt(r), R.id.tv_val);
            }
            assertEquals(kinds[i], shown);
        }
    }
}
