package com.hezong.live.view.replay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the live SDK's replay (video-on-demand) player view (com.hezong.live, served by no
 * registry; the real one decodes video, which a device-less build cannot do). A plain black view
 * that records the url it is asked to play, whether it loops, and whether it is playing.
 */
public class NewVideoView extends FrameLayout {

    /** the url set by setData; empty until then */
    public String url;
    private boolean loop;
    private boolean visHP = true;
    private boolean playing;

    public NewVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public NewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    /** Shows (true) or hides the landscape/portrait switch button. */
    public void setVisHP(boolean visHP) {
        this.visHP = visHP;
    }

    public boolean isVisHP() {
        return visHP;
    }

    /** Sets the video and starts playing it. */
    public void setData(String url) {
        this.url = url;
        playing = url != null && url.length() > 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops playing; true also drops the position (the next play starts over). */
    public void stopPlay(boolean reset) {
        playing = false;
    }

    /** Releases the player and forgets the url. */
    public void clearPlay() {
        playing = false;
        url = null;
    }
}
