/*
 * Runs a pop-up that grabs a packet with a single tap and no input. The start panel's button spins
 * while CommonApi.getGrabPt sends the packet id, live id and category. The response then fades in
 * either the amount panel or the failure panel. The first successful response starts an 11-second
 * TimeCount whose ticks label both result buttons and whose finish calls hide. The close buttons
 * and the timer both lead to hide, which cancels the timer and reports 114 to the listener.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.hezong.live.bean.RedYuData;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoRedBean;
import com.alrovio.dcyj.main.page_home.live_new.tools.XAnimatorTool;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;

public class LiveRedPtPop extends BaseXPopup {
    private FrameLayout pop_zb_redst;// 普通
    private ImageView pop_zb_redst_ok;
    private ImageView pop_zb_redst_no;
    private FrameLayout pop_zb_redok;// 恭喜拆得的红包
    private TextView pop_zb_redok_price;
    private TextView pop_zb_redok_ok;
    private FrameLayout pop_zb_redno;//非常遗憾，未拆得红包
    private TextView pop_zb_redno_ok;

    private String liveId;

    /**
     * First constructor data item; its redRain gives the id and category for the request.
     */
    private RedYuData yuData;

    /**
     * Stays null until a successful response; hide nulls it again after cancelling.
     */
    private TimeCount timeCount;

    /**
     * Only hide sets this, and nothing here clears it, so once closed no later response starts a
     * countdown.
     */
    private boolean closed;


    public LiveRedPtPop(Context context, Object... data) {
        super(context, 2, data);
    }

    @Override
    public void iniCreateData(Object... data) {
        super.iniCreateData(data);
        // data[0] must be a RedYuData and data[1] the live id String; a different order or fewer
        // items makes these casts throw.
        yuData = (RedYuData) data[0];
        liveId = (String) data[1];
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        // Autohide is off, so only the buttons and the countdown close the pop-up.
        setAutoHide(false);
    }

    @Override
    protected void initView() {
        super.initView();

        pop_zb_redst = findViewById(R.id.pop_zb_redst);
        pop_zb_redst_ok = findViewById(R.id.pop_zb_redst_ok);
        pop_zb_redst_no = findViewById(R.id.pop_zb_redst_no);
        pop_zb_redok = findViewById(R.id.pop_zb_redok);
        pop_zb_redok_price = findViewById(R.id.pop_zb_redok_price);
        pop_zb_redok_ok = findViewById(R.id.pop_zb_redok_ok);
        pop_zb_redno = findViewById(R.id.pop_zb_redno);
        pop_zb_redno_ok = findViewById(R.id.pop_zb_redno_ok);

        // Opens on the start panel, hiding both result panels.
        getRedestShow();
    }

    @Override
    protected void initListener() {
        super.initListener();


        // Each tap starts a new rotation on the button itself as the loading indicator, then sends
        // the request.
        pop_zb_redst_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                loadAnim = XAnimatorTool.getAnimatorRotateAchievements(pop_zb_redst_ok);
                getHttp();

            }
        });

        pop_zb_redst_no.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The 250 ms fade-out runs first; hide is called only from its callback.
                XAnimatorTool.outZbAnim(pop_zb_redst, 250, new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int type, Object... objs) {
                        hide();
                    }
                });

            }
        });

        // Both result buttons route to the close button, so they fade the start panel and hide the
        // same way.
        pop_zb_redno_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                pop_zb_redst_no.performClick();
            }
        });

        pop_zb_redok_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                pop_zb_redst_no.performClick();
            }
        });

    }

    private void getRedestShow() {

        pop_zb_redok.setVisibility(View.GONE);
        pop_zb_redno.setVisibility(View.GONE);
        pop_zb_redst.setVisibility(View.VISIBLE);

        XAnimatorTool.setJianBianShow(pop_zb_redst, 250);
    }

    /**
     * Swaps panels inside the fade-out callback, so the amount panel fades in only after the start
     * panel is gone.
     */
    private void getRedokShow() {

        XAnimatorTool.outZbAnim(pop_zb_redst, 250, new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int type, Object... objs) {
                pop_zb_redno.setVisibility(View.GONE);
                pop_zb_redst.setVisibility(View.GONE);
                pop_zb_redok.setVisibility(View.VISIBLE);

                XAnimatorTool.setJianBianShow(pop_zb_redok, 250);
            }
        });

    }

    /**
     * Same sequence as the success path, ending on the failure panel instead.
     */
    private void getRednoShow() {

        XAnimatorTool.outZbAnim(pop_zb_redst, 250, new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int type, Object... objs) {
                pop_zb_redst.setVisibility(View.GONE);
                pop_zb_redok.setVisibility(View.GONE);
                pop_zb_redno.setVisibility(View.VISIBLE);

                XAnimatorTool.setJianBianShow(pop_zb_redno, 250);

            }
        });


    }

    /**
     * Set on each tap and paused by whichever callback runs.
     */
    private ObjectAnimator loadAnim;
    private void getHttp() {

        // Sends the packet id and category from yuData with the live id, with no extra input.
        CommonApi.getGrabPt(yuData.redRain.live_packet_id, liveId,yuData.redRain.category)
                .submit(new RequestLiveBack<ResponseLiveData<VideoRedBean>>() {


                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onSuccess(ResponseLiveData<VideoRedBean> bean) {


                        // The spin is paused before any panel change.
                        loadAnim.pause();

                        // Starts the countdown only if none is running and the pop-up has not been
                        // hidden; a response after hide starts nothing.
                        if (timeCount == null && !closed) {
                            timeCount = new TimeCount(11000, 1000);
                            timeCount.start();
                        }


                        // Only code 200 with fail_code 0 shows the server's amount; every other
                        // result goes to the failure panel.
                        if (bean.getCode() == 200) {

                            if (bean.getContent().fail_code == 0) {
                                pop_zb_redok_price.setText(bean.getContent().info.amount);
                                getRedokShow();

                            } else {
                                getRednoShow();
                            }
                        } else {
                            getRednoShow();
                        }


                    }

                    @Override
                    public void onFailed(ERR failed) {

                        // A failed request shows the failure panel with no countdown, so it stays
                        // until the user taps a button.
                        loadAnim.pause();

                        getRednoShow();


                    }
                });


    }

    @Override
    public void hide() {
        super.hide();
        // Setting closed and cancelling the timer stops later ticks and keeps onFinish from
        // calling hide again.
        closed = true;
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        // Reported on every hide, whether from a button or from the timer.
        getListener().onCallback(114);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_zb_red_pt;
    }


    /**
     * Counts 11000 ms in 1000 ms steps and labels both result buttons, since either panel may be
     * the one shown.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            hide();
        }

        @Override
        public void onTick(long millisUntilFinished) {  // 计时过程显示
            // Remaining whole seconds, rounded down: 7600 ms gives 7, so the buttons read "收下(7)"
            // and "知道了(7)".
            long l = millisUntilFinished / 1000;

            pop_zb_redok_ok.setText("收下(" + l + ")");
            pop_zb_redno_ok.setText("知道了(" + l + ")");

        }
    }
}
