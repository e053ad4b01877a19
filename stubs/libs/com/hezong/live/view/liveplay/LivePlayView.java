package com.hezong.live.view.liveplay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the live SDK's stream player view (com.hezong.live, served by no registry; the
 * real one decodes and renders a live stream, which a device-less build cannot do). It is a plain
 * black view that records the url it is asked to play and reports start / end to its listener
 * like the player would: 100 on the first start, 101 on a later start, 102 when playing ends.
 */
public class LivePlayView extends FrameLayout {

    public interface OnLiveListener {
        void onLiveCallback(int type, Object... data);
    }

    private String playUrl;
    private boolean playing;
    private int starts;
    private OnLiveListener listener;

    public LivePlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public LivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnLiveListener(OnLiveListener listener) {
        this.listener = listener;
    }

    /** Plays the stream; the same url while already playing is ignored. */
    public void startPlay(String url) {
        if (playing && url != null && url.equals(playUrl)) return;
        playUrl = url;
        playing = url != null && url.length() > 0;
        if (playing) {
            starts++;
            if (listener != null) listener.onLiveCallback(starts == 1 ? 100 : 101, url);
        }
    }

    /** Stops playing; the listener hears 102. */
    public void stopPlay() {
        if (!playing) return;
        playing = false;
        if (listener != null) listener.onLiveCallback(102, playUrl);
    }

    /** The url last asked to play (kept after a stop). */
    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Releases the player: stops and forgets the url and the listener. */
    public void clear() {
        playing = false;
        playUrl = null;
        listener = null;
        starts = 0;
    }
}
