/*
 * Shows a countdown in hours, minutes and seconds to an end time set by setStartTime as a number
 * of seconds from now. A CountTimer calls timeShow once a second; when two seconds or fewer
 * remain, timeShow stops the timer, shows zeros, marks the view finished and sends code 100 to the
 * listener. Detaching stops the timer, and attaching restarts it only while the countdown is
 * unfinished, so endTime and finished are the state that carries across.
 */
package com.alrovio.dcyj.module.seckill_list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lornelio.xbase.plug.CountTimer;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.tools.TimeTools;

public class SeckillTopTimeView extends BaseXViewGroup {
    @Override
    protected int getLayoutId() {
        return R.layout.view_seckill_time;
    }

    @Override
    public void iniView() {
        super.iniView();
        tv_hour = findViewById(R.id.tv_hour);
        tv_min = findViewById(R.id.tv_min);
        tv_secd = findViewById(R.id.tv_secd);

    }

    /**
     * Absolute end time in ms on TimeTools' clock; timeShow measures against it and does not count
     * ticks.
     */
    private long endTime = 0;

    /**
     * sycTime is in seconds from now; for example, 90 gives an end 90,000 ms ahead. Calling it
     * again resets finished and restarts the existing timer.
     */
    public void setStartTime(long sycTime) {
        this.endTime = TimeTools.getCurTimeLong() + (sycTime * 1000);
        this.finished = false;
        if (countTimer == null){
            countTimer = new CountTimer();
        }
        // Ticks every second for at least 14,400,000 ms. Exceptions from timeShow are swallowed.
        countTimer.startCountTimer(Math.max(14400000L, sycTime * 1000), 1000L, new CountTimer.TimerListener() {
            @Override
            public void onFinish() {}

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    timeShow();
                }catch (Exception e){

                }
            }
        });
    }

    private void timeShow() {
        // Remaining whole seconds; the countdown ends at 2 or fewer, not at 0.
        long item = (endTime - TimeTools.getCurTimeLong())/1000;
        if (item > 2) {
            show(item);
        }else {
            countTimer.stopCountTimer();
            show(-1);
            finished = true;
            getListener().onCallback(100);
        }
    }
    private CountTimer countTimer;
    /**
     * Set once the end is reached, so that reattaching does not restart a finished countdown.
     */
    private boolean finished = false;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_secd;

    public SeckillTopTimeView(Context context) {
        super(context);
    }

    public SeckillTopTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeckillTopTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeckillTopTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (countTimer != null){
            countTimer.stopCountTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countTimer != null && !finished){
            // Restarts only if setStartTime already created the timer and the end was not yet
            // reached. endTime is kept, so the display resumes with the true remaining time.
            countTimer.startCountTimer(Math.max(14400000L, endTime - TimeTools.getCurTimeLong()), 1000L, new CountTimer.TimerListener() {
                @Override
                public void onFinish() {}

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        timeShow();
                    }catch (Exception e){

                    }
                }
            });
        }
    }

    public void show(long timeS) {

        if (timeS < 0){
            timeS = 0;
        }

        // Days are folded into the hours field, so hours can go past 24. For example, 90,061 s
        // gives d=1, h=1, min=1, s=1, shown as 25:01:01; negative input shows 00:00:00.
        long d = timeS / 86400;
        long h = (timeS % 86400) / 3600;
        long min = ((timeS % 86400) % 3600) / 60;
        long s = ((timeS % 86400) % 3600) % 60;
        tv_hour.setText(getShow(d * 24 + h));
        tv_min.setText(getShow(min));
        tv_secd.setText(getShow(s));

    }

    private String getShow(long item) {
        // Pads to two digits; values of 100 or more are shown with all their digits.
        if (item < 10) {
            return "0" + item;
        } else {
            return "" + item;
        }
    }
}
