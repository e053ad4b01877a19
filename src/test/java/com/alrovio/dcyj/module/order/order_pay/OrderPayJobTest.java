/*
 * Drives merged payment of unpaid orders end to end against the stub server, from the order
 * manager's unpaid tab through its merged-pay button and pay-method popup into OrderPayActivity,
 * then checks what happens when the user comes back from the pay app. The first test clones a
 * stored order so that two are payable. It ticks both, follows the started intents, and marks both
 * orders paid on the server while the screen is paused, so the check made on resume posts OrderPay
 * events that Paid collects. The second test points the server address at a dead port before
 * resume, so every status poll fails and the screen must still close.
 */
package com.alrovio.dcyj.module.order.order_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.module.order.OrderMangerActivity;
import com.alrovio.dcyj.module.order.fragment.OrderGroupFragment;
import com.alrovio.dcyj.module.OrderSteps;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Paying several orders together from the 待付款 tab (OrderPayPop → OrderPayActivity). */
@Config(qualifiers = "w400dp-h2400dp")
public class OrderPayJobTest extends StubTestBase {

    // merged pay: tick the two unpaid orders on the bar's count, 合并支付 → Alipay (CMB) hand-off;
    // back from the host the server's pay status decides: paid there meanwhile, so the screen
    // reports both orders paid
    @Test
    public void payOrdersTogether() {
        loginAs(1);
        // The third stored order is the unpaid D202612100003 asserted at the end; this reference
        // is the live store object, watched for payRequests and flipped to paid below.
        JsonObject order = server.store().list("orders").get(2).getAsJsonObject();
        // deepCopy gives the second order its own JSON tree, so setting its id, number and payment
        // leaves the first order untouched.
        JsonObject second = order.deepCopy();
        second.addProperty("id", 9004);
        second.addProperty("orderNumber", "D202612110004");
        server.store().list("orders").add(second);
        // Tab 1 is the fragment whose "type" argument is 1 in the search below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMangerActivity.class).putExtra("tab", 1);
        OrderMangerActivity act = Robolectric.buildActivity(OrderMangerActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the fragment it finds, since captured locals
        // must be effectively final.
        OrderGroupFragment[] f = new OrderGroupFragment[1];
        await(() -> {
            for (Fragment x : act.getSupportFragmentManager().getFragments()) {
                if (x instanceof OrderGroupFragment && x.getArguments().getInt("type") == 1) f[0] = (OrderGroupFragment) x;
            }
            // Waits for a bound row at adapter position 1, because both rows' checkboxes are
            // tapped below.
            return f[0] != null && f[0].getView() != null
                    && ((RecyclerView) f[0].getView().findViewById(R.id.group_re)).findViewHolderForAdapterPosition(1) != null;
        });
        View ok = f[0].getView().findViewById(R.id.order_hb_ok);
        tapOnScreen(ok);
        // With nothing ticked, the merged-pay button only shows a toast.
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        RecyclerView list = f[0].getView().findViewById(R.id.group_re);
        tapOnScreen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_check));
        tapOnScreen(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.order_check));
        // After both ticks the bar counts 2.
        assertEquals("2", ((TextView) f[0].getView().findViewById(R.id.order_hb_num)).getText().toString());
        // This second of looper time keeps the earlier empty-selection tap from blocking the real
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button ignores double taps
        tapOnScreen(ok);
        // The popup is treated as ready once op_lyout holds three children.
        await(() -> act.findViewById(R.id.op_lyout) != null && ((ViewGroup) act.findViewById(R.id.op_lyout)).getChildCount() == 3);
        OrderSteps.tapText(act, "支付宝支付");
        shadowIdle();
        Intent next = shadowOf(act).getNextStartedActivity();
        // These are the extras OrderPayActivity starts from; the second test builds the same ones
        // by hand.
        assertEquals("5", next.getStringExtra("type"));
        assertEquals(2, next.getStringArrayListExtra("orderList").size());

        ActivityController<OrderPayActivity> c = Robolectric.buildActivity(OrderPayActivity.class, next).setup();
        // payRequests appears on the stored order only after OrderPayActivity has asked for the
        // payment, so the hand-off check below comes after that request.
        await(() -> order.has("payRequests"));
        shadowIdle();
        Intent alipay = shadowOf(c.get()).getNextStartedActivity(); // off to Alipay with the CMB code
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertFalse(c.get().isFinishing()); // no success reported at the hand-off
        // The subscriber is registered only after the hand-off, so it counts only the events
        // posted on return.
        Paid paid = new Paid();
        EventBus.getDefault().register(paid);
        // Pausing and resuming mimics leaving for the pay app and coming back, and the payment
        // flags are set in between so the check on return sees both orders paid.
        c.pause();
        order.addProperty("payment", 1); // the host took the payments
        second.addProperty("payment", 1);
        c.resume();
        await(() -> c.get().isFinishing());
        // Unregistering keeps this subscriber on the default EventBus from receiving posts in
        // later tests.
        EventBus.getDefault().unregister(paid);
        assertEquals(new HashSet<>(Arrays.asList("D202612100003", "D202612110004")), paid.orderNumbers); // what the order screens reload on
    }

    // back from the host with the network down: every poll fails, and the last one closes the screen
    @Test
    public void lastPollFailingOnTheNetworkClosesTheScreen() {
        loginAs(1);
        // Starts OrderPayActivity directly with the extras the merged-pay path produces, here for
        // a single order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("type", "5")
                .putStringArrayListExtra("orderList", new java.util.ArrayList<>(Arrays.asList("D202612100003")));
        ActivityController<OrderPayActivity> c = Robolectric.buildActivity(OrderPayActivity.class, intent).setup();
        // peek leaves the started intent queued; the wait only needs to know that the hand-off
        // happened.
        await(() -> shadowOf(c.get()).peekNextStartedActivity() != null); // off to Alipay
        c.pause();
        // The property is set between pause and resume, so only the polls made on return go to the
        // dead port.
        System.setProperty("dcyj.server", "http://127.0.0.1:1"); // nothing listens there
        c.resume();
        // Advancing the main looper 21 seconds lets the queued polls run through to the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        await(() -> c.get().isFinishing());
    }

    /**
     * Collects the order numbers reported paid; as a Set it ignores repeats, so the assertion
     * checks which orders were paid, not how many events arrived.
     */
    public static class Paid {
        Set<String> orderNumbers = new HashSet<>();

        @Subscribe
        public void on(OrderPay pay) {
            // Only status 0 counts as paid, the same status PlaceJobsTest posts for a paid order.
            if (pay.getStatus() == 0) orderNumbers.add(pay.getOrderNumber());
        }
    }
}
