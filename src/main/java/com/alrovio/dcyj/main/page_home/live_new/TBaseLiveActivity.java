package com.alrovio.dcyj.main.page_home.live_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hezong.live.IMXClass;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.JshbData;
import com.hezong.live.bean.RedYuData;
import com.hezong.live.bean.SendRecriverInfo;
import com.hezong.live.view.liveplay.LivePlayView;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoDelBean;
import com.alrovio.dcyj.main.page_home.live_new.bean.XMsgBean;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveRedKoulingPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveRedPtPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveRedYuPop;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;
import com.alrovio.dcyj.main.page_home.live_new.view.FloatView;
import com.alrovio.dcyj.main.page_home.live_new.view.LiveGiftView;
import com.alrovio.dcyj.tools.OnAppListener;

import java.util.LinkedList;
import java.util.Random;

/**
 * Base of the live room screen. LiveInit puts the shared player (LiveClass) into the
 * LiveFrameLayout() container and plays the room's stream (callbacks to onLiveCallback:
 * 100 first start, 101 later start, 102 end), logs into the IM and joins the room's group.
 * Group messages are dispatched by their businessID:
 * <ul>
 * <li>chat and room lines ("liveRoomText", "liveRoomShopping", "liveRoomAddCart",
 * "liveRoomRedWin", data XMsgBean) → receiveMsg;</li>
 * <li>"liveRoomLike" (data SendRecriverInfo: likes / gifts) → like count and the gift banner;</li>
 * <li>"liveRoomRedPacket" (data RedYuData) → the red packet: category 1 normal (LiveRedPtPop),
 * 2 passphrase (LiveRedKoulingPop), 3 red rain (falling packets in LiveRedYuLayout(), then
 * LiveRedYuPop with the packets tapped); one packet at a time, the rest wait;</li>
 * <li>room events → onIMCallback(code, msg): "liveRoomOnline" 24, "liveRoomMute" 25,
 * "liveRoomGoods" 32, "liveRoomMuteAll" 35 (data "1"/"0", passed as the String),
 * "liveRoomRedPacketTime" 39 (JshbData), "liveRoomGoodsRefresh" 41, "liveRoomCover" 48,
 * "liveRoomActivity" 50.</li>
 * </ul>
 */
public abstract class TBaseLiveActivity extends BaseXActivity implements OnAppListener.OnViewChangeListener {

    public static final String MSG_TEXT = "liveRoomText";
    public static final String MSG_SHOPPING = "liveRoomShopping";
    public static final String MSG_ADD_CART = "liveRoomAddCart";
    public static final String MSG_RED_WIN = "liveRoomRedWin";
    public static final String MSG_LIKE = "liveRoomLike";
    public static final String MSG_RED_PACKET = "liveRoomRedPacket";
    public static final String MSG_ONLINE = "liveRoomOnline";
    public static final String MSG_MUTE = "liveRoomMute";
    public static final String MSG_GOODS = "liveRoomGoods";
    public static final String MSG_MUTE_ALL = "liveRoomMuteAll";
    public static final String MSG_RED_TIME = "liveRoomRedPacketTime";
    public static final String MSG_GOODS_REFRESH = "liveRoomGoodsRefresh";
    public static final String MSG_COVER = "liveRoomCover";
    public static final String MSG_ACTIVITY = "liveRoomActivity";

    /** red rain length and the rate packets fall at */
    private static final long RAIN_MS = 8000;
    private static final long RAIN_EVERY_MS = 350;

    /** the group listener of the room screen now open (one at a time) */
    private static IMXClass.IMListener currentListener;
    private static String currentGroup;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<RedYuData> redQueue = new LinkedList<>();
    private final Random random = new Random();
    private boolean redShowing;
    private int rainClicks;
    private String jshbPacketId = "";

    private final IMXClass.IMListener imListener = new IMXClass.IMListener() {
        @Override
        public void onMessage(String group, String sender, IMMsgBean msg) {
            if (isFinishing() || msg == null) return;
            dispatch(msg);
        }
    };

    /** the layout id of the player's container */
    protected abstract int LiveFrameLayout();

    /** the layout id of the red-rain layer (a FrameLayout over the room) */
    protected abstract int LiveRedYuLayout();

    /** stream events: 100 first start, 101 later start, 102 ended */
    public abstract void onLiveCallback(int type, Object... data);

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(false);
    }

    /**
     * Attaches the player (taken back from the floating window if it is there) and plays the
     * room's stream; logs into the IM and joins the room's group.
     */
    public void LiveInit() {
        VideoDelBean data = LiveClass.getInstance().getData();
        if (data == null) return;
        FloatView floatView = LiveClass.getInstance().getFloatView();
        floatView.clearFloatView();
        floatView.removeFromWindow();

        LivePlayView player = LiveClass.getInstance().getLive();
        View frameView = findViewById(LiveFrameLayout());
        if (frameView instanceof ViewGroup) {
            ViewGroup frame = (ViewGroup) frameView;
            if (player.getParent() != frame) {
                LiveClass.getInstance().removeViewFormParent(player);
                if (player.getParent() instanceof ViewGroup) ((ViewGroup) player.getParent()).removeView(player);
                frame.removeAllViews();
                frame.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        player.setOnLiveListener(new LivePlayView.OnLiveListener() {
            @Override
            public void onLiveCallback(int type, Object... d) {
                if (!isFinishing()) TBaseLiveActivity.this.onLiveCallback(type, d);
            }
        });
        String url = data.url == null ? null : data.url.play_flv;
        if (player.isPlaying() && url != null && url.equals(player.getPlayUrl())) {
            onLiveCallback(101, url);
        } else {
            player.startPlay(url);
        }

        IMXClass im = IMXClass.getInstance();
        im.IMLogin(data.im_appid, String.valueOf(data.uid), data.im_sig);
        if (currentListener != null && currentListener != imListener) {
            im.IMQuitGroup(currentGroup, currentListener);
        }
        currentListener = imListener;
        currentGroup = data.im_group;
        im.IMJoinGroup(data.im_group, imListener);
    }

    /** Sends a chat line to the room. */
    public void sendGroupText(String text) {
        if (TextUtils.isEmpty(text)) return;
        sendLine(MSG_TEXT, text, 3);
    }

    /** Tells the room that this viewer opened the goods list. */
    public void sendGroupShoping() {
        sendLine(MSG_SHOPPING, "正在去购买", 0);
    }

    /** Tells the room that this viewer put the goods into the cart. */
    public void sendGroupAddCart(String goodsName) {
        XMsgBean x = me("", 1);
        if (x == null) return;
        x.goods_name = goodsName;
        send(MSG_ADD_CART, x);
    }

    /** Tells the room that this viewer won a red packet. */
    public void sendGroupRedWin() {
        sendLine(MSG_RED_WIN, "", 2);
    }

    /** The timed packet last announced to the room (IM 39), "" when none was. */
    public String getJshbPacketId() {
        return jshbPacketId;
    }

    private void sendLine(String businessId, String text, int type) {
        XMsgBean x = me(text, type);
        if (x != null) send(businessId, x);
    }

    private XMsgBean me(String text, int type) {
        VideoDelBean data = LiveClass.getInstance().getData();
        if (data == null) return null;
        XMsgBean x = new XMsgBean();
        x.nick_name = data.user_nickname;
        x.real_name = data.real_name;
        x.msg = text;
        x.owner = 0;
        x.type = type;
        return x;
    }

    private void send(String businessId, Object payload) {
        VideoDelBean data = LiveClass.getInstance().getData();
        if (data == null) return;
        IMXClass.getInstance().sendGroupMsg(data.im_group, new IMMsgBean(businessId, payload));
    }

    private void dispatch(IMMsgBean msg) {
        String id = msg.businessID == null ? "" : msg.businessID;
        switch (id) {
            case MSG_TEXT:
            case MSG_SHOPPING:
            case MSG_ADD_CART:
            case MSG_RED_WIN:
                if (msg.data instanceof XMsgBean) receiveMsg((XMsgBean) msg.data);
                break;
            case MSG_LIKE:
                if (msg.data instanceof SendRecriverInfo) onLike((SendRecriverInfo) msg.data);
                break;
            case MSG_RED_PACKET:
                if (msg.data instanceof RedYuData) showRedPacket((RedYuData) msg.data);
                break;
            case MSG_ONLINE:
                onIMCallback(24, msg);
                break;
            case MSG_MUTE:
                onIMCallback(25, msg);
                break;
            case MSG_GOODS:
                onIMCallback(32, msg);
                break;
            case MSG_MUTE_ALL:
                onIMCallback(35, String.valueOf(msg.data));
                break;
            case MSG_RED_TIME:
                onIMCallback(39, msg);
                break;
            case MSG_GOODS_REFRESH:
                onIMCallback(41, msg);
                break;
            case MSG_COVER:
                onIMCallback(48, msg);
                break;
            case MSG_ACTIVITY:
                onIMCallback(50, msg);
                break;
        }
    }

    /** Room events; subclasses call super first. Keeps the timed packet's id (39). */
    public void onIMCallback(int type, Object... data) {
        if (type == 39 && data.length > 0 && data[0] instanceof IMMsgBean) {
            Object d = ((IMMsgBean) data[0]).data;
            if (d instanceof JshbData && ((JshbData) d).live_packet_id != null) {
                jshbPacketId = ((JshbData) d).live_packet_id;
            }
        }
    }

    /** A chat line arrived; it is kept in LiveClass so the list survives a resume. Subclasses call super. */
    public void receiveMsg(XMsgBean info) {
        LiveClass.getInstance().addMsg(info);
    }

    private void onLike(SendRecriverInfo info) {
        VideoDelBean data = LiveClass.getInstance().getData();
        int n = 0;
        try {
            n = Integer.parseInt(info.likeNum);
        } catch (Exception ignored) {
        }
        if (data != null) data.give_like_num += n;
        View v = findViewById(R.id.tlive_gift_view);
        if (v instanceof LiveGiftView) {
            ((LiveGiftView) v).addGift("送出礼物 ×" + info.likeNum);
        }
    }

    /** A red packet arrived: shown now, or after the one on screen. */
    public void showRedPacket(RedYuData data) {
        if (data == null || data.redRain == null) return;
        if (redShowing) {
            redQueue.add(data);
            return;
        }
        redShowing = true;
        VideoDelBean room = LiveClass.getInstance().getData();
        String liveId = room == null ? "" : room.id;
        OnAppListener.OnViewChangeListener l = new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int type, Object... d) {
                if (type == 114) {
                    redShowing = false;
                    RedYuData next = redQueue.poll();
                    if (next != null) showRedPacket(next);
                } else {
                    TBaseLiveActivity.this.onCallback(type, d);
                }
            }
        };
        switch (data.redRain.category) {
            case 2: {
                LiveRedKoulingPop pop = new LiveRedKoulingPop(this, data, liveId);
                pop.setOnViewChangeListener(l);
                pop.show();
                break;
            }
            case 3:
                startRedRain(data, liveId, l);
                break;
            default: {
                LiveRedPtPop pop = new LiveRedPtPop(this, data, liveId);
                pop.setOnViewChangeListener(l);
                pop.show();
                break;
            }
        }
    }

    /** Red rain: packets fall for a while; each tap counts; then the grab pop opens with the count. */
    private void startRedRain(final RedYuData data, final String liveId, final OnAppListener.OnViewChangeListener l) {
        final View layer = findViewById(LiveRedYuLayout());
        if (!(layer instanceof FrameLayout)) {
            data.redRain.count = 0;
            openRainPop(data, liveId, l);
            return;
        }
        final FrameLayout rain = (FrameLayout) layer;
        rainClicks = 0;
        rain.removeAllViews();
        rain.setVisibility(View.VISIBLE);
        // on the handler's clock (uptime), which the rain's steps are timed by
        final long end = SystemClock.uptimeMillis() + RAIN_MS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (SystemClock.uptimeMillis() >= end) {
                    rain.removeAllViews();
                    rain.setVisibility(View.GONE);
                    data.redRain.count = rainClicks;
                    openRainPop(data, liveId, l);
                    return;
                }
                dropPacket(rain);
                handler.postDelayed(this, RAIN_EVERY_MS);
            }
        });
    }

    private void dropPacket(final FrameLayout rain) {
        final ImageView packet = new ImageView(this);
        packet.setImageResource(R.drawable.icon_red_rain);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        int width = Math.max(rain.getWidth() - size, size);
        lp.leftMargin = random.nextInt(width);
        rain.addView(packet, lp);
        packet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rainClicks++;
                v.setOnClickListener(null);
                rain.removeView(v);
            }
        });
        float fall = Math.max(rain.getHeight(), size * 10);
        ObjectAnimator anim = ObjectAnimator.ofFloat(packet, "translationY", -size, fall);
        anim.setDuration(2500);
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rain.removeView(packet);
            }
        });
        anim.start();
    }

    private void openRainPop(RedYuData data, String liveId, OnAppListener.OnViewChangeListener l) {
        LiveRedYuPop pop = new LiveRedYuPop(this, data, liveId);
        pop.setOnViewChangeListener(l);
        pop.show();
    }

    /** Ends the live session: player, messages and IM (LiveClass.clearLive), and the floating window. */
    public void clearAll() {
        handler.removeCallbacksAndMessages(null);
        if (currentListener == imListener) {
            currentListener = null;
            currentGroup = null;
        }
        LiveClass.getInstance().clearLive();
        LiveClass.getInstance().hideFloat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // kept playing in the floating window: this screen no longer shows the room's messages
        if (currentListener == imListener) {
            IMXClass.getInstance().IMQuitGroup(currentGroup, imListener);
            currentListener = null;
        }
    }
}
