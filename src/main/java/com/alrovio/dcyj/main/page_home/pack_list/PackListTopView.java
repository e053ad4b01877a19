package com.alrovio.dcyj.main.page_home.pack_list;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemBean;
import com.alrovio.dcyj.tools.TimeTools;
import com.alrovio.dcyj.views.SeckillPackTimeView;

/**
 * A group header that counts down to the group's end_time_stamp and tells its listener when time
 * runs out. setData cancels any earlier timer before starting a new one, so a reused header never
 * runs two countdowns. Remaining time is end_time_stamp minus TimeTools.getCurTimem, treated as
 * seconds. onDetachedFromWindow cancels the timer so it does not keep ticking after the view
 * leaves the window.
 */
public class PackListTopView extends BaseXViewGroup {

    private SeckillPackTimeView pack_top_time;
    private CountDownTimer timer;

    public PackListTopView(Context context) {
        super(context);
    }

    public PackListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PackListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PackListTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pack_top;
    }

    @Override
    public void iniView() {
        super.iniView();
        pack_top_time = findViewById(R.id.pack_top_time);
    }

    public void setData(PItemBean item) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        long time = item.end_time_stamp - TimeTools.getCurTimem();
        // With less than 2 seconds left, the header shows 0 at once and no timer runs. For
        // example, a remainder of 1, 0 or a negative value ends here.
        if (time < 2) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            pack_top_time.show(0);
        } else {
            // The countdown lasts time minus one seconds and ticks every 1000 ms. For example, 10
            // seconds remaining gives a 9000 ms timer. Each tick shows the whole seconds left,
            // using integer division of millisUntilFinished by 1000.
            timer = new CountDownTimer(1000 * (time - 1), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    pack_top_time.show(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // Code 101 goes to the listener at expiry, so getListener() must return a
                    // listener by then, or onFinish throws.
                    getListener().onCallback(101);
                    timer.cancel();
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
