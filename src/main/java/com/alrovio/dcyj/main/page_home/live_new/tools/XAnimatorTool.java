package com.alrovio.dcyj.main.page_home.live_new.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alrovio.dcyj.tools.OnAppListener;

/**
 * Small animations of the live room.
 */
public class XAnimatorTool {

    /** A quick pop: scales the view up and back (like button). */
    public static void setScaleAnimation(View view) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(300);
        set.start();
    }

    /** Moves the view vertically (translationY) from → to over ms; the caller starts it. */
    public static Animator setYidong_nosY(View view, float from, float to, long ms) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(ms);
        return animator;
    }

    /** Spins the view endlessly (a "loading" open button) and returns the running animator. */
    public static ObjectAnimator getAnimatorRotateAchievements(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    /**
     * Shrinks and fades the view out over ms, hides it, restores its scale/alpha, then calls
     * onEnd.onCallback(0).
     */
    public static void outZbAnim(final View view, long ms, final OnAppListener.OnViewChangeListener onEnd) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f);
        ObjectAnimator a = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y, a);
        set.setDuration(ms);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean done;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (done) return;
                done = true;
                view.setVisibility(View.GONE);
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
                if (onEnd != null) onEnd.onCallback(0);
            }
        });
        set.start();
    }

    /** Shows the view and fades it in over ms. */
    public static void setJianBianShow(View view, long ms) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(ms).start();
    }
}
