/*
 * Sends one GET of the cart count through OKHttp with a StringCallBack and records the body, the
 * error message and the finish in an Outcome. await blocks until onFinish has run. The tests cover
 * a parsed reply, a reply refused for its session and a stopped server.
 */
package com.alrovio.dcyj.base.xxbase.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.manage.UserTool;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;

import org.junit.Test;

import stubserver.Store;

// The second request stack: OKHttp sends, StringCallBack parses and judges, for every OKHttp caller.
public class OKHttpTest extends StubTestBase {

    /**
     * The cart count is used because its reply depends on both the session and the number of cart
     * rows.
     */
    private static final String CART_NUM = "https://www.shop.example/api/cart/getCartNum";

    /** Records the outcome of one request. */
    static class Outcome {
        HttpRoot<String> body;
        String error;
        /**
         * await waits on this flag rather than on body or error, since onFinish runs after either
         * path.
         */
        boolean finished;
    }

    private Outcome get(String url) {
        Outcome out = new Outcome();
        OKHttp.get(url, new StringCallBack<HttpRoot<String>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response<HttpRoot<String>> response) {
                out.body = response.body();
            }

            @Override
            public void onError(Response<HttpRoot<String>> response) {
                // The tests compare this message, so StringCallBack has to put the server's text
                // or its network text into the exception.
                out.error = response.getException().getMessage();
            }

            @Override
            public void onFinish() {
                out.finished = true;
            }
        });
        await(() -> out.finished);
        return out;
    }

    @Test
    public void replyIsParsedIntoHttpRoot() {
        Store.User user = loginAs(1);
        // One cart row, so the count reads "1".
        user.cart.add(new JsonObject());
        Outcome out = get(CART_NUM);
        assertNull(out.error);
        assertEquals(200, out.body.code);
        assertEquals("1", out.body.data);
    }

    @Test
    public void codeOtherThan200ReachesTheErrorPathWithTheServersMessage() {
        // The server never issued this token, so it answers with its login message instead of code
        // 200.
        UserTool.setToken("a-session-the-server-does-not-know");
        Outcome out = get(CART_NUM);
        assertNull(out.body);
        assertEquals("请先登录", out.error);
    }

    @Test
    public void networkFailureReachesTheErrorPathWithAMessage() {
        // Stopping the server first makes the connection fail, and StringCallBack reports that as
        // MSG_NETWORK.
        server.stop();
        Outcome out = get(CART_NUM);
        assertNull(out.body);
        assertEquals(StringCallBack.MSG_NETWORK, out.error);
    }
}
