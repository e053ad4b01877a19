/*
 * Draws floating hearts. Each addFavor adds a new ImageView, picked at random from the registered
 * pictures, at the bottom centre and animates it upwards with a sideways drift, a fade and a
 * slight growth over 1.8 seconds. Each animation stays in running until its end removes both the
 * animation and its heart view, which lets destroy stop the ones still flying.
 */
package com.alrovio.dcyj.main.page_home.live_new.tools.ax;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floating hearts of the like button: each addFavor sends one of the like pictures up from the
 * bottom centre, drifting sideways and fading out.
 */
public class KsgLikeView extends FrameLayout {

    private final List<Integer> likeRes = new ArrayList<>();
    private final List<Animator> running = new ArrayList<>();
    private final Random random = new Random();
    private int favorCount;

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KsgLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addLikeImages(int... res) {
        for (int r : res) likeRes.add(r);
    }

    /** Likes sent from this view so far. */
    public int getFavorCount() {
        return favorCount;
    }

    public void addFavor() {
        // Without registered pictures, nothing is counted or drawn.
        if (likeRes.isEmpty()) return;
        favorCount++;
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(likeRes.get(random.nextInt(likeRes.size())));
        // Hearts are 28 dp square; at density 2.0 that is 56 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(heart, lp);
        // The heart rises to the top of the view: with height 600 px and size 56 px it travels 544
        // px. Before the first layout the height is 0, so a rise of six heart sizes is used
        // instead.
        float rise = getHeight() > 0 ? getHeight() - size : size * 6;
        // The drift ranges from -1.5 to just under +1.5 heart sizes, which is about -84 to 84 px
        // at size 56.
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.6f, 1.1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.6f, 1.1f));
        set.setDuration(1800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                removeView(heart);
            }
        });
        running.add(set);
        set.start();
    }

    /** Stops every heart still flying and removes them. */
    public void destroy() {
        // Cancelling an animator also runs its end listener, which removes it from running, so the
        // loop walks a copy of the list.
        for (Animator a : new ArrayList<>(running)) a.cancel();
        running.clear();
        removeAllViews();
    }
}
