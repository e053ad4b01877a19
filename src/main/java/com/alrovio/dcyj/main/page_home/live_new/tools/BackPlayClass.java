/*
 * Holds one replay video player for the whole app, built on the application context so the same
 * view can be moved between containers. A video bean given by setData supplies the URL, which is
 * applied only while the player has none. videoInit moves the player into a given FrameLayout, and
 * clear stops it and drops both the player and the bean so the next use builds a fresh one.
 */
package com.alrovio.dcyj.main.page_home.live_new.tools;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.apkfuns.logutils.LogUtils;
import com.hezong.live.view.replay.NewVideoView;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;

public class BackPlayClass {

    private static BackPlayClass instance;
    private NewVideoView videoView;
    private VideoListBean hbBean;


    public static BackPlayClass getInstance() {
        if (instance == null) {
            synchronized (BackPlayClass.class) {
                if (instance == null) {
                    instance = new BackPlayClass();
                    // At first creation no bean is set yet, so this only builds the player without
                    // a URL.
                    instance.initView();
                }
            }
        }
        return instance;
    }

    public void setData(VideoListBean bean) {
        this.hbBean = bean;
        // The URL is applied only if the current player has no url. To switch videos, clear must
        // run first, or the old url stays.
        initView();
    }

    public void initView() {
        if (videoView == null) {
            LogUtils.e("mVideoView初始化");
            videoView = new NewVideoView(MyApp.getInstance());
            videoView.setIsLoop(true);
            videoView.setVisHP(false);
        }
        // An empty or missing bean URL leaves the player without data.
        if (videoView != null && TextUtils.isEmpty(videoView.url)) {
            if (hbBean != null && !TextUtils.isEmpty(hbBean.url)) {
                videoView.setData(hbBean.url);
            }
        }
    }

    public NewVideoView getVideo() {
        initView();
        return videoView;
    }

    public VideoListBean getData() {
        return hbBean;
    }

    /**
     * After clear, getVideo and initView build a new player with no URL until setData is called
     * again.
     */
    public void clear(){
        if (videoView != null) {
            videoView.stopPlay(false);
            videoView.clearPlay();
            videoView = null;
        }
        if(hbBean!=null){
            hbBean=null;
        }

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
        // Only a FrameLayout parent is detached; a view under any other parent type stays
        // attached.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    /**
     * Does nothing while no bean is set. Otherwise it empties the container, detaches the player
     * from its old FrameLayout and adds it here.
     */
    public void videoInit(FrameLayout ll) {
        if (ll != null && BackPlayClass.getInstance().getData() != null) {
            ll.removeAllViews();
            getInstance().removeViewFormParent(getInstance().getVideo());
            ll.addView(getInstance().getVideo());
        }


    }
}
