/*
 * Shared state for the live session: the current live detail, one live player, a floating window
 * that can wrap it, the chat message buffer with a size cap, and a palette of seven colours.
 * initView lazily builds whatever is missing. hideFloat drops the window and clearLive releases
 * the player, messages and IM session. A handler-based timer can be started with a period in
 * seconds and stopped again.
 */
package com.alrovio.dcyj.main.page_home.live_new.tools;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.apkfuns.logutils.LogUtils;
import com.hezong.live.IMXClass;
import com.hezong.live.view.liveplay.LivePlayView;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoDelBean;
import com.alrovio.dcyj.main.page_home.live_new.bean.XMsgBean;
import com.alrovio.dcyj.main.page_home.live_new.view.FloatView;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveClass {
    private static LiveClass instance;
    private VideoDelBean delBean;
    private FloatView mFloatView;
    private LivePlayView mVideoView;
    /**
     * Read and written through isFM and setFM; LiveTools sets it true before each play.
     */
    public boolean isFM = true;
    /**
     * Chat buffer capped at 100 entries by addMsg; may be null after clearLive until it is used
     * again.
     */
    public List<XMsgBean> msgList;
    public int shop_num;
    /**
     * True once initView creates a player; clearLive sets it back to false.
     */
    public boolean isExistence;
    public List<String> colorList;


    public static LiveClass getInstance() {
        if (instance == null) {
            synchronized (LiveClass.class) {
                if (instance == null) {
                    instance = new LiveClass();
                    instance.initView();
                }
            }
        }
        return instance;
    }

    public void setData(VideoDelBean bean) {
        this.delBean = bean;
    }

    public VideoDelBean getData() {
        return delBean;
    }

    /**
     * Appends a message and drops the oldest once the buffer is over 100. For example, the 101st
     * add makes the size 101, so index 0 is removed and the size is back to 100.
     */
    public void addMsg(XMsgBean msg) {
        // Whenever ListUtils reports the buffer empty, a fresh list replaces it before adding.
        if (ListUtils.isEmpty(msgList)) {
            msgList = new ArrayList<>();
        }
        msgList.add(msg);
        if (msgList.size() > 100) {
            msgList.remove(0);
        }
    }

    public List<XMsgBean> getMsgList() {
        if (ListUtils.isEmpty(msgList)) {
            msgList = new ArrayList<>();
        }
        return msgList;

    }

    /**
     * Swaps in the caller's list as is. The 100 limit is not applied here, and a later addMsg
     * removes only one entry.
     */
    public List<XMsgBean> upMsgList(List<XMsgBean> list) {
        msgList = list;
        return list;

    }

    /**
     * Rebuilds a window or player that hideFloat / clearLive dropped, detaches any current window,
     * then wraps the player view and shows the window again.
     */
    public void showFloat() {
        initView();
        mFloatView.removeFromWindow();
        mFloatView.addFloatView(mVideoView);
        mFloatView.addToWindow();
    }

    /**
     * Removes only the window; the player inside stays for reuse by showFloat.
     */
    public void hideFloat() {
        if (mFloatView != null) {
            mFloatView.clearFloatView();
            mFloatView.removeFromWindow();
            mFloatView = null;
        }
    }

    /**
     * Releases the player and message buffer and leaves the IM session: the live detail's im_group
     * if one is set, otherwise the login session. The detail bean and float window are kept.
     */
    public void clearLive() {
        if (mVideoView != null) {
            mVideoView.clear();
            mVideoView = null;
        }
        if (!ListUtils.isEmpty(msgList)) {
            msgList.clear();
            msgList = null;
        }
        if (getData() != null) {
            IMXClass.getInstance().IMClear(getData().im_group);
        } else {
            IMXClass.getInstance().IMClearLogin();
        }
        isExistence = false;
    }

    /**
     * Builds only the missing pieces, so it is safe to call before each use, as getLive,
     * getFloatView and showFloat do.
     */
    public void initView() {
        if (mFloatView == null) {
            //这里设置FloatView距离屏幕左边及顶部的距离
            mFloatView = new FloatView(MyApp.getInstance(), 0, 0);
        }
        if (mVideoView == null) {
            LogUtils.e("mVideoView初始化");
            mVideoView = new LivePlayView(MyApp.getInstance());
            isExistence = true;
        }
        // Seven fixed hex colours, rebuilt only when the list is empty.
        if (ListUtils.isEmpty(colorList)) {
            colorList = new ArrayList<>();
            colorList.add("#224b8f");
            colorList.add("#f47920");
            colorList.add("#1d953f");
            colorList.add("#f05b72");
            colorList.add("#6950a1");
            colorList.add("#9d9087");
            colorList.add("#aa2116");
        }
    }

    public LivePlayView getLive() {
        initView();
        return mVideoView;
    }

    public FloatView getFloatView() {
        initView();
        return mFloatView;
    }

    /**
     * 将控件从父布局中移除
     *
     * @param view
     */
    public void removeViewFormParent(View view) {
        if (null == view) {
            return;
        }
        //查找父布局
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    public boolean isFM() {
        return isFM;
    }

    public void setFM(boolean FM) {
        isFM = FM;
    }

    public int getShop_num() {
        return shop_num;
    }

    public void setShop_num(int shop_num) {
        this.shop_num = shop_num;
    }

    /**
     * Timer period in milliseconds, set by startTime.
     */
    private int Time = 1000;

    /**
     * Converts seconds to milliseconds, e.g. 5 gives 5000. It removes any pending tick first so
     * only one chain runs.
     */
    public void startTime(int s) {
        stopTime();
        Time = s * 1000;
        handler.postDelayed(runnable, Time);
    }

    public void stopTime() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Created with the looper of the thread that first builds the singleton, so ticks run on that
     * thread.
     */
    private Handler handler = new Handler();
    private int N = 0;
    /**
     * Each tick posts itself again before counting, so it repeats until stopTime. N is never reset
     * and keeps counting across restarts.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            handler.postDelayed(this, Time);
            N++;
            LogUtils.e("-------------- 第" + N + "次执行 --------------");
        }
    };
}
