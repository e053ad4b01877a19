/*
 * Robolectric tests that drive the live-streaming screens end to end against the stub server, as
 * user 1. They cover the live list, entering and watching room 301, chat, likes, sharing, the
 * floating window and replays. The helpers inherited from LiveTestBase fill the shared fields
 * `list`, `room`, `roomCtl` and `user`, so `openList` must run before `tapRoom` or `openRoom`;
 * `enterRoom` does both. Each test checks three things: what the views show, what the server's
 * store recorded, and what the app-wide LiveClass and IMXClass singletons hold. The base class's
 * @After hook clears those singletons between tests.
 */
package com.alrovio.dcyj.main.page_home.live_new;

import static com.alrovio.dcyj.AccountSteps.awaitStarted;
import static com.alrovio.dcyj.AccountSteps.awaitToast;
import static com.alrovio.dcyj.AccountSteps.idle;
import static com.alrovio.dcyj.AccountSteps.tapRow;
import static com.alrovio.dcyj.AccountSteps.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.ShadowWXAPIFactory;
import com.alrovio.dcyj.base.xxbase.http.PublicHttp;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;
import com.alrovio.dcyj.main.page_home.live_new.tools.ax.KsgLikeView;
import com.alrovio.dcyj.main.page_home.live_new.view.FloatView;
import com.alrovio.dcyj.main.page_min.set.SetActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.module.coupon.CouponActivity;
import com.alrovio.dcyj.ui.activits.CartActivity;
import com.hezong.live.IMXClass;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.OnLine;
import com.hezong.live.view.liveplay.LivePlayView;
import com.hezong.live.view.replay.NewVideoView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;

public class LiveRoomJobsTest extends LiveTestBase {

    // browse the live list: the long press on the version number in settings opens it
    @Test
    public void browseLiveList() {
        // getUpUser refreshes the profile from the server, and the await waits for that answer, so
        // the settings screen below runs with the fetched user.
        loginAs(1);
        PublicHttp.getInstance().getUpUser();
        await(() -> "zhangsan".equals(UserTool.getUser().user_info.username));
        // The long press on set_bbh only starts TLiveListActivity; Robolectric does not launch it,
        // so the test builds it from the intent that awaitStarted captured.
        SetActivity set = Robolectric.buildActivity(SetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)).setup().get();
        set.findViewById(R.id.set_bbh).performLongClick();
        list = Robolectric.buildActivity(TLiveListActivity.class, awaitStarted(TLiveListActivity.class)).setup().get();
        RecyclerView onAir = list.findViewById(R.id.view_vdl_top_re);
        // The lists load asynchronously, so the test waits for the single on-air row before
        // reading any texts.
        await(() -> onAir.getAdapter().getItemCount() == 1);
        assertTrue(listTexts(onAir).containsAll(Arrays.asList("冬季流感用药专场", "康宁药师小王")));
        assertTrue(listTexts(list.findViewById(R.id.view_vdl_center_re)).contains("年货节囤货直播"));
        assertTrue(listTexts(list.findViewById(R.id.view_vdl_but_re)).containsAll(Arrays.asList("秋季养生专场", "儿童用药答疑")));
        assertEquals(View.GONE, list.findViewById(R.id.live_list_empty).getVisibility());
        // Tapping a live that has not started only shows a toast and opens no room.
        tapRow(list.findViewById(R.id.view_vdl_center_re), "年货节囤货直播");
        awaitToast("直播暂未开始");
        // A single hit on newList shows that all three lists are filled from one request.
        assertEquals(1, server.hits("/api/addons/live/live/newList"));
    }

    // the live list with the network down says so, not that the answer did not parse
    @Test
    public void liveListWithTheNetworkDown() {
        // This is set before openList, so the list's request goes to an address with nothing
        // listening; the empty view must then be visible.
        System.setProperty("dcyj.server", "http://127.0.0.1:1"); // nothing listens there
        openList("药师");
        awaitToast("网络异常");
        assertEquals(View.VISIBLE, list.findViewById(R.id.live_list_empty).getVisibility());
    }

    // enter a room: the server asks for a live name first, then the room plays its stream
    @Test
    public void enterRoomSettingTheLiveName() {
        // Passing null leaves live_nickname unset, so tapping the room makes the list screen ask
        // for a name in its own popup.
        openList(null);
        tapRow(list.findViewById(R.id.view_vdl_top_re), "冬季流感用药专场");
        await(() -> list.findViewById(R.id.niname_edt) != null);
        // Confirming with an empty name keeps the popup open and writes the hint into niname_msg.
        list.findViewById(R.id.pop_ok).performClick();
        assertEquals("请输入昵称", text(list, R.id.niname_msg));
        ((EditText) list.findViewById(R.id.niname_edt)).setText("王药师");
        tick();
        list.findViewById(R.id.pop_ok).performClick();
        // openRoom builds the room from the intent the list started and waits until the three
        // history lines are shown.
        openRoom();
        // The name is saved twice: on the server's user record and in LiveClass's session data.
        assertEquals("王药师", user.get("live_nickname"));
        assertEquals("王药师", LiveClass.getInstance().getData().user_nickname);
        assertEquals(server.url() + "/live/301.flv", LiveClass.getInstance().getLive().getPlayUrl());
        // The shared player view must be attached inside this room's tlive_live_lyout.
        assertTrue(LiveClass.getInstance().getLive().getParent() == room.findViewById(R.id.tlive_live_lyout));
    }

    // watch a room: cover, counts, chat history, cart badge, the activity pop; IM count updates
    @Test
    public void watchRoom() {
        // This seeds one cart entry for user 1 before entering, which is why the cart badge must
        // read 1.
        server.store().addToCart(server.store().userById(1), 102, 2, 1);
        enterRoom();
        assertEquals("129人观看", text(room, R.id.tlive_guankan_num));
        assertEquals("56次点赞", text(room, R.id.tlive_dianzan_num));
        // The cover view tlive_fm is hidden once the room has been entered.
        assertEquals(View.GONE, room.findViewById(R.id.tlive_fm).getVisibility());
        assertEquals(Arrays.asList("小李(仁心诊所): 主播好", "图 直播助理(康宁医药): 欢迎来到直播间", "老周(周氏药店): 连花清瘟还有货吗"),
                listTexts(room.findViewById(R.id.play_re_msg)));
        await(() -> "1".equals(text(room, R.id.tlive_cart_num)));
        // The activity popup appears later than the room itself, so the test waits until it both
        // exists and is shown.
        await(() -> room.findViewById(R.id.pop_lhd_open) != null && room.findViewById(R.id.pop_lhd_open).isShown());
        OnLine online = new OnLine();
        online.online = "300";
        // A simulated IM push of type MSG_ONLINE replaces the count: 129 becomes 300, and the
        // pushed value is not added to it.
        push(TBaseLiveActivity.MSG_ONLINE, online);
        assertEquals("300人观看", text(room, R.id.tlive_guankan_num));
        // Entering the room also records user 1 in room 301's viewers on the server.
        assertTrue(seedRow(server.store(), "rooms", "301").getAsJsonArray("viewers").contains(new com.google.gson.JsonPrimitive(1)));
    }

    // chat: the line goes to the room's IM group (the sender hears it too); hide / show the messages
    @Test
    public void chat() {
        enterRoom();
        // Tapping the text field opens the input bar tlive_edt_view.
        room.findViewById(R.id.tlive_edt_txt).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.tlive_edt_view).getVisibility());
        ((EditText) room.findViewById(R.id.live_edt)).setText("大家好");
        room.findViewById(R.id.live_edt_send).performClick();
        // idle() runs the queued main-thread work, so the sender's own message has come back into
        // the chat list before it is read.
        idle();
        List<String> shown = listTexts(room.findViewById(R.id.play_re_msg));
        assertEquals("王药师(康宁大药房): 大家好", shown.get(shown.size() - 1));
        // This is the last entry of IMXClass's sent log: element 0 is the group id and element 2
        // is the message bean.
        Object[] sent = IMXClass.getInstance().getSentMessages().get(IMXClass.getInstance().getSentMessages().size() - 1);
        assertEquals("live_301", sent[0]);
        assertEquals(TBaseLiveActivity.MSG_TEXT, ((IMMsgBean) sent[2]).businessID);
        // tlive_danm toggles the message area: the first tap hides it and the second shows it
        // again.
        room.findViewById(R.id.tlive_danm).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.tlive_msg_view).getVisibility());
        tick();
        room.findViewById(R.id.tlive_danm).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.tlive_msg_view).getVisibility());
    }

    // like (floating hearts); gifts: the first commit offers only "礼物准备中"
    @Test
    public void likeAndGifts() {
        enterRoom();
        KsgLikeView hearts = room.findViewById(R.id.tlive_dianz_lyout);
        // The count is measured against its value on entry, so two taps must add exactly two.
        int before = hearts.getFavorCount();
        room.findViewById(R.id.tlive_dianzan).performClick();
        room.findViewById(R.id.tlive_dianzan).performClick();
        assertEquals(before + 2, hearts.getFavorCount());
        // The gift button only answers with a toast.
        room.findViewById(R.id.tlive_liwu).performClick();
        awaitToast("礼物准备中");
    }

    // change the live name from the room
    @Test
    public void changeLiveName() {
        enterRoom();
        // The name button opens the same name popup inside the room, prefilled with the current
        // name.
        room.findViewById(R.id.tlive_nicheng).performClick();
        idle();
        EditText name = room.findViewById(R.id.niname_edt);
        assertEquals("王药师", name.getText().toString());
        name.setText("小王同学");
        room.findViewById(R.id.pop_ok).performClick();
        awaitToast("昵称设置成功");
        assertEquals("小王同学", user.get("live_nickname"));
        assertEquals("小王同学", LiveClass.getInstance().getData().user_nickname);
        // After success the popup is dismissed, so its field is gone from the room.
        assertNull(room.findViewById(R.id.niname_edt));
    }

    // share the room to WeChat from the room's menu
    @Test
    @Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
    public void shareRoom() {
        // The static capture is reset first, so the await below can only succeed on this test's
        // send.
        ShadowWXAPIFactory.sent = null;
        enterRoom();
        menu(R.id.pop_tool_fx);
        await(() -> ShadowWXAPIFactory.sent != null);
        SendMessageToWX.Req req = (SendMessageToWX.Req) ShadowWXAPIFactory.sent;
        assertEquals("冬季流感用药专场", req.message.title);
        // The shared link carries room_id=301.
        assertEquals("https://m.shop.example/#/pages/liveBro/shareLiveBro?room_id=301",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    // keep watching in the floating window, come back from it, then leave; a second float works
    @Test
    public void floatingWindowAndLeave() {
        // Overlay permission is granted so that the floating-window option can work.
        ShadowSettings.setCanDrawOverlays(true);
        enterRoom();
        LivePlayView player = LiveClass.getInstance().getLive();
        // Back does not leave the room directly; it shows a popup with the float and leave
        // options.
        room.onBackPressed();
        idle();
        room.findViewById(R.id.pop_lfloar).performClick();
        assertTrue(room.isFinishing());
        // The room is driven through to destroy, so the checks below show the player outlives the
        // room's activity.
        roomCtl.pause().stop().destroy();
        FloatView window = LiveClass.getInstance().getFloatView();
        assertTrue(window.isShowing());
        assertTrue(player.isPlaying());
        // Clicking the float reopens the room; the same player instance is moved into the new
        // room's layout and the float is hidden.
        window.performClick();
        openRoom();
        assertFalse(window.isShowing());
        assertSame(room.findViewById(R.id.tlive_live_lyout), player.getParent());
        assertEquals(server.url() + "/live/301.flv", player.getPlayUrl());

        room.onBackPressed();
        idle();
        // The leave option, followed by destroy, stops the player and logs out of IM.
        room.findViewById(R.id.pop_lout).performClick();
        assertTrue(room.isFinishing());
        roomCtl.pause().stop().destroy();
        assertFalse(player.isPlaying());
        assertFalse(IMXClass.getInstance().isLogin());

        // The list activity is still alive, so tapRoom can reopen the room; a second float must
        // show and play again.
        tick();
        tapRoom();
        room.onBackPressed();
        idle();
        room.findViewById(R.id.pop_lfloar).performClick();
        assertTrue(LiveClass.getInstance().getFloatView().isShowing());
        assertTrue(LiveClass.getInstance().getLive().isPlaying());
    }

    // open coupons or the cart from the room
    @Test
    public void couponsAndCartFromRoom() {
        enterRoom();
        room.findViewById(R.id.tlive_coupon).performClick();
        // Each awaitStarted checks that its screen was started from the room.
        awaitStarted(CouponActivity.class);
        room.findViewById(R.id.tlive_cart).performClick();
        awaitStarted(CartActivity.class);
    }

    // watch a replay (one without a recording says so)
    @Test
    public void watchReplay() {
        openList("王药师");
        RecyclerView past = list.findViewById(R.id.view_vdl_but_re);
        // With the name set, the past-lives list shows two rows once loaded.
        await(() -> past.getAdapter().getItemCount() == 2);
        tapRow(past, "儿童用药答疑");
        // A replay without a recording answers with a toast and opens nothing.
        awaitToast("暂无回放");
        tick();
        tapRow(past, "秋季养生专场");
        TBackPlayActivity replay = Robolectric.buildActivity(TBackPlayActivity.class, awaitStarted(TBackPlayActivity.class)).setup().get();
        assertEquals("秋季养生专场", text(replay, R.id.back_play_title));
        // The replay's video view is the first child of back_play_lyout, and its URL is built on
        // the stub server's address.
        NewVideoView video = (NewVideoView) ((ViewGroup) replay.findViewById(R.id.back_play_lyout)).getChildAt(0);
        assertEquals(server.url() + "/static/live/replay401.mp4", video.url);
        assertTrue(video.isPlaying() && video.isLoop());
        replay.findViewById(R.id.back_play_back).performClick();
        assertTrue(replay.isFinishing());
    }
}
