/*
 * Shows an hours, minutes and seconds countdown to an end time and reports to its listener with
 * code 100 when the time runs out. setStartTime turns a number of seconds into an absolute endTime
 * and starts a one-second CountTimer. Each tick calls timeShow, which recomputes the remaining
 * time from the clock and either shows it or stops the timer. The timer is stopped when the view
 * leaves the window and restarted against the same endTime when it returns.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lornelio.xbase.plug.CountTimer;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.tools.TimeTools;

/**
 * description: 拼团倒计时View
 */
public class ZonePtTimeView extends BaseXViewGroup {
    public ZonePtTimeView(Context context) {
        super(context);
    }

    public ZonePtTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZonePtTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZonePtTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zoom_time;
    }

    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_secd;

    @Override
    public void iniView() {
        super.iniView();
        tv_hour = findViewById(R.id.tv_hour);
        tv_min = findViewById(R.id.tv_min);
        tv_secd = findViewById(R.id.tv_secd);
    }

    private long endTime = 0;
    private CountTimer countTimer;


    public void setStartTime(long second) {
        // Seconds from now become an absolute end time in milliseconds, so a restart after
        // detaching continues the same countdown. For 90, the end is the current time plus 90,000
        // ms.
        endTime = TimeTools.getCurTimeLong() + second * 1000;

        if (null == countTimer) {
            countTimer = new CountTimer();
        }
        // The timer runs for at least 4 hours (14,400,000 ms), or until past endTime if later, and
        // ticks once per second. Each tick recomputes the display from endTime rather than from
        // millisUntilFinished.
        countTimer.startCountTimer(Math.max(1000 * 60 * 60 * 4, endTime - TimeTools.getCurTimeLong() + 1000), 1000, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    timeShow();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void timeShow() {
        long l = (endTime - TimeTools.getCurTimeLong()) / 1000;
        // The countdown ends once 2 or fewer whole seconds remain, so the last value shown before
        // zero is 3. The display is then forced to 00:00:00 and the listener gets 100.
        if (l > 2) {
            show(l);
        } else {
            countTimer.stopCountTimer();
            show(-1);

            getListener().onCallback(100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != countTimer) {
            countTimer.stopCountTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != countTimer) {
            // Restarts only if setStartTime has created a timer; the duration is recomputed from
            // the stored endTime.
            countTimer.startCountTimer(Math.max(1000 * 60 * 60 * 4, endTime - TimeTools.getCurTimeLong() + 1000), 1000, new CountTimer.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        timeShow();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 显示时间 时 分 秒
     *
     * @param Second 剩余秒数
     */
    public void show(long Second) {
        if (Second < 0) {
            Second = 0;
        }
        long day = Second / (24 * 60 * 60);
        long hour = Second % (24 * 60 * 60) / (60 * 60);

        // Days are folded into hours so counts longer than a day still fit in the hour box. 90061
        // seconds gives day 1 and hour 1, so a total of 25, then 01 minutes and 01 seconds.
        long total_hour = day * 24 + hour;

        long min = Second % (24 * 60 * 60) % (60 * 60) / 60;
        long scd = Second % (24 * 60 * 60) % (60 * 60) % 60;
        tv_hour.setText(getShow(total_hour));
        tv_min.setText(getShow(min));
        tv_secd.setText(getShow(scd));
    }

    //个位数 不足两位补0
    private String getShow(long l) {
        if (l < 10) {
            return "0" + l;
        } else {
            return l + "";
        }
    }
}
