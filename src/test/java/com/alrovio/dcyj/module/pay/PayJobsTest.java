package com.alrovio.dcyj.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.module.OrderSteps;
import static com.alrovio.dcyj.module.OrderSteps.click;
import static com.alrovio.dcyj.module.OrderSteps.tapText;
import com.alrovio.dcyj.module.order.OrderDetailActivity;
import com.alrovio.dcyj.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Paying one order: the order detail's 去支付 → PayListPop → PayActivity. */
@Config(qualifiers = "w400dp-h2400dp")
public class PayJobsTest extends StubTestBase {

    private OrderDetailActivity detail;

    @Before
    public void login() {
        loginAs(1);
    }

    private JsonObject unpaid() {
        return server.store().list("orders").get(2).getAsJsonObject(); // D202612100003, ¥135.40 unpaid
    }

    /** Opens the unpaid order's detail, taps 去支付 and returns the pay methods the popup lists. */
    private List<String> openPayList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderUn", "D202612100003").putExtra("orderId", "9003");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        await(() -> "待付款".equals(((TextView) detail.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_btn_pay).getVisibility());
        click(detail.findViewById(R.id.tv_btn_pay));
        List<String> names = new ArrayList<>();
        await(() -> {
            names.clear();
            texts(detail.findViewById(android.R.id.content), R.id.dpay_name, names);
            return !names.isEmpty();
        });
        return names;
    }

    private static void texts(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private ActivityController<PayActivity> pay(String method) {
        tapText(detail, method);
        shadowIdle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, next).setup();
    }

    // pay one order with Fuiou-Alipay: the pay list, the hand-off (type 24); the pay SDK
    // answers not paid, so the pay screen closes and the order stays unpaid
    @Test
    public void payOneOrderStaysUnpaid() {
        assertEquals(List.of("微信支付", "支付宝支付", "银联云闪付", "富友微信支付", "富友支付宝支付", "拉卡拉收银台", "对公转账"), openPayList());
        ActivityController<PayActivity> c = pay("富友支付宝支付");
        await(() -> unpaid().has("payRequests"));
        assertEquals("[\"24\"]", unpaid().get("payRequests").toString()); // Fuiou is told 24
        await(() -> c.get().isFinishing());
        assertEquals(0, unpaid().get("payment").getAsInt());
    }

    // back from the pay app (UnionPay's page): the server's pay status is polled; still unpaid,
    // so the pay screen closes and the order stays unpaid
    @Test
    public void returnFromPayAppPollsStatus() throws Exception {
        openPayList();
        ActivityController<PayActivity> c = pay("银联云闪付");
        await(() -> server.hits("/api/pay/unionpay") == 1);
        c.pause(); // off to the pay host ...
        Thread.sleep(4100);
        c.resume(); // ... and back: the pay status is polled
        await(() -> c.get().isFinishing());
        assertTrue(server.hits("/api/pay/paymentStatus") >= 1);
        assertEquals(0, unpaid().get("payment").getAsInt());
    }

    // pay by the bank's QR code (type 20): the code stays up, with the pay screen under it, until
    // the user closes it
    @Test
    public void bankQrCodeStaysUntilClosed() {
        JsonObject qr = new JsonObject();
        qr.addProperty("type", "20");
        qr.addProperty("name", "农行扫码支付");
        server.store().list("orderPayMethods").add(qr);
        openPayList();
        ActivityController<PayActivity> c = pay("农行扫码支付");
        await(() -> c.get().findViewById(R.id.ewm_close) != null && c.get().findViewById(R.id.ewm_close).isShown());
        assertTrue(!c.get().isFinishing());
        c.get().findViewById(R.id.ewm_close).performClick();
        assertTrue(c.get().isFinishing());
    }

    // WeChat app pay: the server's prepay goes to WeChat; WeChat's answer comes back through
    // WXPayEntryActivity as a PayResult (here: the user cancelled), which ends the pay screen
    @Test
    public void weChatPayAnswerEndsPayScreen() {
        openPayList();
        ActivityController<PayActivity> c = pay("银联云闪付"); // leaves for the UnionPay QR page and waits
        await(() -> server.hits("/api/pay/unionpay") == 1);
        shadowIdle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(c.get()).getNextStartedActivity().getAction());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        shadowIdle();
        assertTrue(entry.isFinishing());
        assertTrue(c.get().isFinishing());
        assertEquals(0, unpaid().get("payment").getAsInt());
    }

    // the server refuses to hand out a payment for a cancelled order
    @Test
    public void cancelledOrderIsNotPayable() {
        openPayList();
        unpaid().addProperty("status", -1); // cancelled on another device meanwhile
        ActivityController<PayActivity> c = pay("微信支付");
        await(() -> c.get().isFinishing());
        assertEquals("订单已取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
