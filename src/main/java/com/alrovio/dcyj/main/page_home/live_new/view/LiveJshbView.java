/*
 * Drives a countdown badge for a live room's timed packet, then runs the two-step grab request.
 * startTime works out the remaining milliseconds from the room data held by LiveClass. A
 * CountDownTimer then rewrites jshb_time each second and, at zero, sets the open flag through
 * showOpen. The click listener goes on to grab only while open is set. grab waits the server-given
 * delay on a main-looper handler and then calls grabNow, and the grabbing flag blocks overlapping
 * attempts until a reply arrives. Detaching cancels the timer and any delayed grab still queued.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.live_new.TBaseLiveActivity;
import com.alrovio.dcyj.main.page_home.live_new.bean.LiveDelTime;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoDelBean;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoRedBean;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

/**
 * The timed red packet (计时红包). startTime reads the room data: time (server now, seconds) and
 * delay_time (when the packet opens, server seconds) and counts down; nothing shows when there
 * is no packet ahead. At 0 the view turns into "抢红包"; a tap asks the server how long to wait
 * (CommonApi.getDelayTime → LiveDelTime.time, ms), then grabs (CommonApi.getGrab) and shows the
 * result.
 */
public class LiveJshbView extends BaseXViewGroup {

    private TextView jshb_time;
    /**
     * Null when no countdown runs; stop cancels and clears it, so a restart never leaves two
     * timers writing the same text.
     */
    private CountDownTimer timer;
    /**
     * Bound to the main looper, so the delayed grabNow runs on the UI thread, and
     * removeCallbacksAndMessages(null) on detach can drop it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by showOpen; it gates the click, so a tap before zero shows a toast instead of
     * grabbing.
     */
    private boolean open;
    /**
     * True from the start of grab until either request fails or the grab request succeeds; a tap
     * in between is ignored.
     */
    private boolean grabbing;

    public LiveJshbView(Context context) {
        super(context);
    }

    public LiveJshbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveJshbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveJshbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_jshb;
    }

    @Override
    public void iniView() {
        super.iniView();
        jshb_time = findViewById(R.id.jshb_time);
        // Hidden until startTime finds a packet ahead.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (open) grab();
                else ToastUtils.show("红包还未开始");
            }
        });
    }

    /** (Re)starts the countdown from the room data. */
    public void startTime() {
        // Cancelling first lets startTime be called again for a new packet without an old timer
        // still ticking.
        stop();
        open = false;
        VideoDelBean data = LiveClass.getInstance().getData();
        long openAt;
        try {
            // A missing, blank or non-numeric delay_time becomes 0, which hides the view below.
            openAt = data == null || TextUtils.isEmpty(data.delay_time) ? 0 : Long.parseLong(data.delay_time.trim());
        } catch (NumberFormatException e) {
            openAt = 0;
        }
        if (data == null || openAt <= 0) {
            setVisibility(GONE);
            return;
        }
        // Seconds to milliseconds: for example, delay_time 1000 and time 940 give 60000 ms, shown
        // as 01:00.
        long left = (openAt - data.time) * 1000;
        setVisibility(VISIBLE);
        // The opening moment has already passed, so the view goes straight to its grab state with
        // no timer.
        if (left <= 0) {
            showOpen();
            return;
        }
        jshb_time.setText(format(left));
        // Ticks every 1000 ms; onFinish calls showOpen, which sets open.
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                jshb_time.setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                showOpen();
            }
        };
        timer.start();
    }

    /** The countdown text, mm:ss. */
    public String getTimeText() {
        return jshb_time.getText().toString();
    }

    private void showOpen() {
        open = true;
        jshb_time.setText("抢红包");
    }

    private static String format(long ms) {
        // Rounds up to whole seconds, so the text never shows 00:00 while time remains; 61500 ms
        // becomes 62 s, shown as 01:02.
        long s = (ms + 999) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    private void grab() {
        final VideoDelBean data = LiveClass.getInstance().getData();
        // Nothing is grabbed without room data, and a grab already in flight blocks another.
        if (grabbing || data == null) return;
        grabbing = true;
        CommonApi.getDelayTime(data.id).submit(new RequestLiveBack<ResponseLiveData<LiveDelTime>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseLiveData<LiveDelTime> r) {
                // A non-200 code or empty content gives a wait of 0, so the grab is posted at
                // once; a negative server value is clamped to 0 as well.
                long wait = r.getCode() == 200 && r.getContent() != null ? Math.max(0, r.getContent().time) : 0;
                // The captured data is passed on, so grabNow uses the room data read at tap time
                // even if LiveClass changes during the wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        grabNow(data);
                    }
                }, wait);
            }

            @Override
            public void onFailed(ERR err) {
                grabbing = false;
                ToastUtils.show(err.msg);
            }
        });
    }

    private void grabNow(VideoDelBean data) {
        // The packet id comes from the hosting activity; any other context sends an empty id.
        String packetId = getContext() instanceof TBaseLiveActivity ? ((TBaseLiveActivity) getContext()).getJshbPacketId() : "";
        CommonApi.getGrab(packetId, data.id).submit(new RequestLiveBack<ResponseLiveData<VideoRedBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseLiveData<VideoRedBean> r) {
                grabbing = false;
                // Success needs code 200, content present and fail_code 0. Otherwise the content's
                // message is preferred, then the envelope message, then a default text.
                if (r.getCode() == 200 && r.getContent() != null && r.getContent().fail_code == 0) {
                    String amount = r.getContent().info == null ? "" : r.getContent().info.amount;
                    ToastUtils.show("恭喜抢到红包 " + amount + "元");
                    if (getContext() instanceof TBaseLiveActivity) {
                        ((TBaseLiveActivity) getContext()).sendGroupRedWin();
                    }
                } else {
                    String msg = r.getContent() != null && !TextUtils.isEmpty(r.getContent().msg) ? r.getContent().msg : r.getMessage();
                    ToastUtils.show(TextUtils.isEmpty(msg) ? "很遗憾，未抢到红包" : msg);
                }
                // Win or lose, the packet is finished: the view hides and open stays false until
                // the next startTime.
                open = false;
                setVisibility(GONE);
            }

            @Override
            public void onFailed(ERR err) {
                grabbing = false;
                ToastUtils.show(err.msg);
            }
        });
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
        // Drops a grabNow still waiting in the handler, so no request starts after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
