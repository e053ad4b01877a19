/*
 * Checks the server's rules for joining group buys and claiming coupons by sending the app's own
 * requests and comparing each answer's code and message. message turns one request into "code
 * message" when it succeeds, or into "failed" when it fails, and blocks until one of the two
 * arrives. After each set of requests, the test reads the logged-in user's stored orders and
 * coupons to show which requests took effect.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import static org.junit.Assert.assertEquals;

import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.NetApi;
import com.lornelio.xbase.qk.impi.RequestBack;

import org.junit.Test;

import java.util.Arrays;

import stubserver.Store;

/** The server rules the zone screens rest on, through the app's requests. */
public class ZoneRulesTest extends StubTestBase {

    private static String message(NetApi api) {
        // A one-element array lets the anonymous callback hand its result back, since it can only
        // capture effectively final locals.
        String[] out = new String[1];
        api.submit(new RequestBack<ResponseData<Object>>() {
            @Override public void onStart() { }
            @Override public void onSuccess(ResponseData<Object> data) { out[0] = data.getCode() + " " + data.getMessage(); }
            @Override public void onFailed(ERR err) { out[0] = "failed"; }
        });
        // Waits until onSuccess or onFailed has run; onStart leaves out[0] null, so it cannot end
        // the wait.
        await(() -> out[0] != null);
        return out[0];
    }

    // joining: upcoming and ended sessions, doubling steps, bounds and what is left
    @Test
    public void joinGroupRules() {
        Store.User user = loginAs(1);
        // Session 503 has not started and session 504 has ended; below, 501 needs multiples of 2
        // and 502 caps a purchase at 50.
        assertEquals("400 团购尚未开始", message(CommonApi.buildJoinGroup(503, 1)));
        assertEquals("400 团购已结束", message(CommonApi.buildJoinGroup(504, 1)));
        assertEquals("400 购买数量须为2的倍数", message(CommonApi.buildJoinGroup(501, 3)));
        assertEquals("400 最多购买50件", message(CommonApi.buildJoinGroup(502, 51)));
        // 25 of session 502 succeeds, then 6 more is refused for lack of stock, so exactly one
        // order is stored.
        assertEquals("200 success", message(CommonApi.buildJoinGroup(502, 25)));
        assertEquals("400 库存不足", message(CommonApi.buildJoinGroup(502, 6)));
        assertEquals(1, user.data.getAsJsonArray("groupOrders").size());
    }

    // claiming: a claimed or used-up coupon alone is refused with its reason
    @Test
    public void couponClaimRules() {
        Store.User user = loginAs(1);
        assertEquals("200 success", message(CommonApi.buildCouponReceiveAllApi(Arrays.asList(1))));
        // Claiming coupon 1 a second time is refused with the coupon's name in the message, and
        // coupon 3 is used up; only coupon 1 ends up stored.
        assertEquals("400 您已领取过满100减10", message(CommonApi.buildCouponReceiveAllApi(Arrays.asList(1))));
        assertEquals("400 无门槛5元已领完", message(CommonApi.buildCouponReceiveAllApi(Arrays.asList(3))));
        assertEquals("[1]", user.data.get("receivedCoupons").toString());
    }
}
