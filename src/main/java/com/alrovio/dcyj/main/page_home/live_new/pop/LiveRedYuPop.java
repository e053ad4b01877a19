/*
 * Shows a red-packet prompt that asks the server to grab the packet and then shows whether the
 * grab worked. initView shows the start panel and starts a spinning button, and open sends the
 * request one second later. Either answer pauses the spin, starts an 11-second countdown once and
 * swaps in the success or failure panel. The countdown's end and every close button lead to hide,
 * which stops the timer, marks the pop closed and sends code 114 to the listener.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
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

/**
 * 红包提示弹框
 * */
public class LiveRedYuPop extends BaseXPopup {
	
	/**
	 * Set from the first two constructor arguments in iniCreateData; redYuData supplies both the
	 * count on the start panel and the grab request, and liveId is sent with that request.
	 */
	private RedYuData redYuData;
	private String liveId;
	
	/**
	 * Three panels share one layout: the start panel shows first, then the success (redok) panel
	 * or the failure (redno) panel replaces it once the request answers.
	 */
	private FrameLayout pop_play_redst;
	private ImageView pop_play_redst_ok;
	private ImageView pop_play_redst_no;
	private TextView pop_play_redst_num;
	
	private FrameLayout pop_play_redok;
	private TextView pop_play_redok_price;
	private TextView pop_play_redok_ok;
	
	private FrameLayout pop_play_redno;
	private TextView pop_play_redno_ok;
	/**
	 * Rotation started on the start panel's button in open, and paused when the request answers,
	 * whether it succeeds or fails.
	 */
	private ObjectAnimator loadAnim;
	
	/**
	 * timeCount is created at most once per pop; closed is set by hide so that an answer arriving
	 * after the pop is gone does not start a new countdown.
	 */
	private TimeCount timeCount;
	private boolean closed;
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 10500 ms left shows 10; both result buttons are
			// updated because either may be the one showing.
			long timeM = millisUntilFinished / 1000;
			pop_play_redok_ok.setText("收下("+timeM+")");
			pop_play_redno_ok.setText("知道了("+timeM+")");
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the pop closes through the same hide a button tap uses, so
			// the listener still gets its callback.
			hide();
		}
	}
	
	public LiveRedYuPop(Context context,Object... args) {
		super(context, 2,args);
	}

	@Override
	public void iniCreateData(Object... args) {
		super.iniCreateData(args);
		// Callers must pass a RedYuData and then a String, in that order, or these casts throw
		// ClassCastException; fewer than two args throws ArrayIndexOutOfBoundsException.
		redYuData = (RedYuData) args[0];
		liveId = (String) args[1];
	}

	@Override
	protected void initCreate() {
		super.initCreate();
		// With auto-hide off, this pop is closed by the countdown or the close buttons, both
		// through hide.
		setAutoHide(false);
		
	}
	
	@Override
	protected void initView() {
		super.initView();
		pop_play_redst = (FrameLayout) findViewById(R.id.pop_play_redst);
		pop_play_redst_ok = (ImageView) findViewById(R.id.pop_play_redst_ok);
		pop_play_redst_no = (ImageView) findViewById(R.id.pop_play_redst_no);
		pop_play_redst_num = (TextView) findViewById(R.id.pop_play_redst_num);
		
		pop_play_redok = (FrameLayout) findViewById(R.id.pop_play_redok);
		pop_play_redok_price = (TextView) findViewById(R.id.pop_play_redok_price);
		pop_play_redok_ok = (TextView) findViewById(R.id.pop_play_redok_ok);
		
		pop_play_redno = (FrameLayout) findViewById(R.id.pop_play_redno);
		pop_play_redno_ok = (TextView) findViewById(R.id.pop_play_redno_ok);
		
		// redYuData.redRain must be non-null here; the count becomes text by string concatenation.
		pop_play_redst_num.setText(""+redYuData.redRain.count);
		
		//默认弹开
		getRedestShow();
		open();
	}
	
	private void open(){
		// The request goes out 1000 ms after the pop opens, so the spinning button shows for at
		// least that long before any result.
		loadAnim = XAnimatorTool.getAnimatorRotateAchievements(pop_play_redst_ok);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getHttp();
			}
		}, 1000);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		pop_play_redst_no.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The start panel animates out over 250 ms, and hide runs only in that animation's
				// callback.
				XAnimatorTool.outZbAnim(pop_play_redst, 250, new OnAppListener.OnViewChangeListener() {
					@Override
					public void onCallback(int type, Object... args) {
						hide();
					}
				});
			}
		});
		pop_play_redno_ok.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Both result buttons reuse the start panel's close path instead of calling hide
				// directly, so all three buttons close with the same animation and listener
				// callback.
				pop_play_redst_no.performClick();
			}
		});
		pop_play_redok_ok.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				pop_play_redst_no.performClick();
			}
		});
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.pop_play_red;
	}
	
	/**状态 1***/
	private void getRedestShow(){
		pop_play_redok.setVisibility(View.GONE);
		pop_play_redno.setVisibility(View.GONE);
		pop_play_redst.setVisibility(View.VISIBLE);
		XAnimatorTool.setJianBianShow(pop_play_redst, 250);
	}
	
	/**状态 2***/
	private void getRedokShow(){
		// A result panel swaps in only after the start panel's 250 ms exit animation finishes.
		XAnimatorTool.outZbAnim(pop_play_redst, 250, new OnAppListener.OnViewChangeListener() {
			@Override
			public void onCallback(int type, Object... args) {
				pop_play_redno.setVisibility(View.GONE);
				pop_play_redst.setVisibility(View.GONE);
				pop_play_redok.setVisibility(View.VISIBLE);
				XAnimatorTool.setJianBianShow(pop_play_redok, 250);
			}
		});
	}
	
	/**状态 3***/
	private void getRednoShow(){
		XAnimatorTool.outZbAnim(pop_play_redst, 250, new OnAppListener.OnViewChangeListener() {
			@Override
			public void onCallback(int type, Object... args) {
				pop_play_redst.setVisibility(View.GONE);
				pop_play_redok.setVisibility(View.GONE);
				pop_play_redno.setVisibility(View.VISIBLE);
				XAnimatorTool.setJianBianShow(pop_play_redno, 250);
			}
		});
	}
	
	/**获取接口**/
	private void getHttp(){
		CommonApi.getYuGrab(redYuData,liveId).submit(new RequestLiveBack<ResponseLiveData<VideoRedBean>>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(ResponseLiveData<VideoRedBean> t) {
				loadAnim.pause();
				// Guarded so that a second or late answer after hide starts no other timer; 11000
				// ms at 1000 ms ticks counts down from about 10 to 0.
				if(timeCount == null && !closed){
					timeCount = new TimeCount(11000, 1000);
					timeCount.start();
				}
				// Success needs both code 200 and a fail_code of 0 in the content; any other code
				// or fail_code shows the failure panel.
				if(t.getCode() == 200){
					if (t.getContent().fail_code == 0) {
						// The amount is set before the panel switch, so the success panel already
						// shows it when it appears.
						pop_play_redok_price.setText(t.getContent().info.amount);
						getRedokShow();
					}else {
						getRednoShow();
					}
				}else {
					getRednoShow();
				}
			}
			@Override
			public void onFailed(ERR err) {
				if(timeCount == null && !closed){
					timeCount = new TimeCount(11000, 1000);
					timeCount.start();
				}
				loadAnim.pause();
				getRednoShow();
			}
		});
	}

	@Override
	public void hide() {
		super.hide();
		// closed is set before the timer is cancelled, so any answer handled later sees the pop as
		// gone.
		closed = true;
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
		// Code 114 tells the owner that the pop has closed.
		getListener().onCallback(114);
	}

}
