/*
 * Shows queued banner texts one at a time. next takes the head of the queue, slides the banner in
 * from the left and schedules hideRun after SHOW_MS. hideRun hides the banner and calls next
 * again, which forms a chain. The showing flag keeps it to one banner at a time, and paused stops
 * next from taking new items.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Gift / like banners of the live room: each addGift line slides in for two seconds, one after
 * another. pause holds the queue (the screen is not visible), resume goes on, cancel drops
 * everything.
 */
public class LiveGiftView extends FrameLayout {

    private static final long SHOW_MS = 2000;

    private final LinkedList<String> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView banner;
    private boolean paused;
    private boolean showing;

    public LiveGiftView(Context context) {
        this(context, null);
    }

    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new TextView(context);
        banner.setTextColor(Color.WHITE);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        banner.setBackgroundColor(Color.parseColor("#99e41ea3"));
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        banner.setPadding(p, p / 2, p, p / 2);
        banner.setVisibility(GONE);
        addView(banner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /** Queues one banner, e.g. "张三 送出礼物 ×10". */
    public void addGift(String text) {
        queue.add(text);
        // The text shows at once when nothing is on screen and the view is not paused; otherwise
        // it waits its turn in order.
        next();
    }

    /** The banner on screen now, or null. */
    public CharSequence getShowingText() {
        return showing ? banner.getText() : null;
    }

    private final Runnable hideRun = new Runnable() {
        @Override
        public void run() {
            showing = false;
            banner.setVisibility(GONE);
            next();
        }
    };

    private void next() {
        // Pausing lets a banner already on screen finish; its hideRun still fires, but then the
        // chain stops here.
        if (paused || showing || queue.isEmpty()) return;
        showing = true;
        banner.setText(queue.poll());
        banner.setVisibility(VISIBLE);
        // The banner starts one view width off to the left; before layout the width is 0, so it
        // simply appears in place.
        banner.setTranslationX(-getWidth());
        banner.animate().translationX(0).setDuration(300).start();
        // Example: three texts added at once show at 0, 2 and 4 seconds.
        handler.postDelayed(hideRun, SHOW_MS);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        next();
    }

    public void cancel() {
        queue.clear();
        // Removing the pending hideRun breaks the chain, so nothing more shows until the next
        // addGift or resume.
        handler.removeCallbacks(hideRun);
        banner.animate().cancel();
        banner.setVisibility(GONE);
        showing = false;
    }
}
