/*
 * Runs CommonApi builders against the stub server of StubTestBase and checks what reaches the
 * callbacks. Each test submits with a RequestBack or RequestLiveBack that stores into a Back, and
 * await drives the main looper until Back reports done. Only then do the assertions run. Together
 * the tests cover parsing the reply envelope, the decoded config, a body that is not JSON, two
 * overlapping requests and the live envelope.
 */
package com.alrovio.dcyj.base.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrovio.dcyj.StubTestBase;
import com.alrovio.dcyj.manage.UserTool;
import com.google.gson.JsonObject;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.lornelio.xbase.qk.model.CommonModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** CommonApi's requests through TaskManger / TaskLiveManger to the stub server and back. */
public class CommonApiRequestTest extends StubTestBase {

    /** Records what a RequestBack is told. */
    static class Back<T> {
        /**
         * Every onSuccess adds to this list, so a second delivery shows up as size 2.
         */
        final List<T> successes = new ArrayList<>();
        ERR failure;

        /**
         * This is true after the first success or any failure, and await stops on it.
         */
        boolean done() {
            return !successes.isEmpty() || failure != null;
        }
    }

    @Test
    public void successIsParsedIntoResponseData() {
        // Logs in as user 1, so the basket count request carries a session the server accepts.
        Store.User user = loginAs(1);
        JsonObject row = new JsonObject();
        row.addProperty("goods_id", 101);
        // The same row is added twice, so the expected count of 2 follows the number of rows, not
        // distinct goods.
        user.cart.add(row);
        user.cart.add(row);
        Back<ResponseData<String>> back = new Back<>();
        CommonApi.buildGetBasketCount().submit(new RequestBack<ResponseData<String>>() {
            @Override public void onStart() { }
            @Override public void onFailed(ERR err) { back.failure = err; }
            @Override public void onSuccess(ResponseData<String> data) { back.successes.add(data); }
        });
        await(back::done);
        assertNull(back.failure);
        assertEquals(200, back.successes.get(0).getCode());
        // The count arrives as a string in data.
        assertEquals("2", back.successes.get(0).getData());
    }

    @Test
    public void base64DataOfCode201IsDecoded() {
        Back<ResponseData<UserTool.AppConfig>> back = new Back<>();
        CommonApi.buildGetConfig().submit(new RequestBack<ResponseData<UserTool.AppConfig>>() {
            @Override public void onStart() { }
            @Override public void onFailed(ERR err) { back.failure = err; }
            @Override public void onSuccess(ResponseData<UserTool.AppConfig> data) { back.successes.add(data); }
        });
        await(back::done);
        assertEquals(200, back.successes.get(0).getCode());
        // The decoded field is compared with the seed config, so the test follows whatever image
        // URL the seed holds.
        assertEquals(server.store().seed.getAsJsonObject("config").get("goods_default_imageurl").getAsString(),
                back.successes.get(0).getData().goods_default_imageurl);
    }

    @Test
    public void bodyThatIsNotJsonFailsWithErrData() {
        // The cast exposes setUrl, which retargets the config request at a path whose reply must
        // end as ERR_DATA rather than a success.
        CommonModel model = (CommonModel) CommonApi.buildGetConfig();
        model.setUrl("https://www.mall.example/api/no/such/page");
        Back<ResponseData<String>> back = new Back<>();
        model.submit(new RequestBack<ResponseData<String>>() {
            @Override public void onStart() { }
            @Override public void onFailed(ERR err) { back.failure = err; }
            @Override public void onSuccess(ResponseData<String> data) { back.successes.add(data); }
        });
        await(back::done);
        assertEquals(ERR.ERR_DATA, back.failure);
    }

    @Test
    public void twoTaggedRequestsDeliverOnlyTheLatest() throws Exception {
        Back<ResponseData<List<String>>> back = new Back<>();
        RequestBack<ResponseData<List<String>>> callback = new RequestBack<ResponseData<List<String>>>() {
            @Override public void onStart() { }
            @Override public void onFailed(ERR err) { back.failure = err; }
            @Override public void onSuccess(ResponseData<List<String>> data) { back.successes.add(data); }
        };
        CommonApi.buildHuntHintApi(0, "阿莫").submit(callback);
        // The short pause lets the first request go out before the second one is submitted with
        // the same callback.
        Thread.sleep(5);
        CommonApi.buildHuntHintApi(0, "布洛芬").submit(callback);
        await(back::done);
        // After the first delivery, this waits and drains the looper again, so a late reply to the
        // first request would have time to arrive; the size check then shows it was dropped.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, back.successes.size());
        assertEquals(List.of("布洛芬缓释胶囊"), back.successes.get(0).getData());
    }

    @Test
    public void liveRequestUsesTheLiveEnvelope() {
        // User 2's session, whose stored live nickname is checked at the end.
        Store.User user = loginAs(2);
        Back<ResponseLiveData<String>> back = new Back<>();
        CommonApi.getliveNiname("小李").submit(new RequestLiveBack<ResponseLiveData<String>>() {
            @Override public void onStart() { }
            @Override public void onFailed(ERR err) { back.failure = err; }
            @Override public void onSuccess(ResponseLiveData<String> data) { back.successes.add(data); }
        });
        await(back::done);
        assertEquals(200, back.successes.get(0).getCode());
        // The live envelope carries its payload in content rather than data.
        assertEquals("小李", back.successes.get(0).getContent());
        assertEquals("小李", user.get("live_nickname"));
    }
}
