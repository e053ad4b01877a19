package com.lornelio.xbase.plug;

import android.os.CountDownTimer;

/**
 * Restartable countdown: startCountTimer cancels the running countdown before it starts the new
 * one, so one CountTimer never ticks twice. Callbacks run on the main thread.
 */
public class CountTimer {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private CountDownTimer timer;

    public void startCountTimer(long millisInFuture, long countDownInterval, final TimerListener listener) {
        stopCountTimer();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) listener.onFinish();
            }
        };
        timer.start();
    }

    public void stopCountTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isRunning() {
        return timer != null;
    }
}
