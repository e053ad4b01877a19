/*
 * Shows a small anchored menu of three rows, each of which sends a code to the listener given at
 * construction and then dismisses the popup. Layout and row wiring happen in onViewCreated, and
 * the show and dismiss animations are mirror-image 250 ms scales.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.Direction;
import razerdp.util.animation.ScaleConfig;

/**
 * 功能相关弹框
 * */
public class LiveToolMinPop extends BasePopupWindow{
	
	/**
	 * Receives codes 100, 101 and 102 for the three rows; it is never null-checked, so callers
	 * must pass one before any row is tapped.
	 */
	private OnAppListener.OnViewChangeListener viewChangeListener;
	
	private LinearLayout pop_tool_fx;
	private LinearLayout pop_tool_nc;
	private LinearLayout pop_tool_fk;

	public LiveToolMinPop(Context context,OnAppListener.OnViewChangeListener viewChangeListener){
		super(context);
		this.viewChangeListener = viewChangeListener;
		setContentView(R.layout.pop_live_tool_min);
	}

	@Override
	public void onViewCreated(View contentView) {
		super.onViewCreated(contentView);
		// Places the popup against its anchor with right and bottom gravity, over a transparent
		// background.
		setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR);
		setPopupGravity(Gravity.RIGHT|Gravity.BOTTOM);
		setBackgroundColor(Color.TRANSPARENT);
		initView();
	}
	
	private void initView(){
		pop_tool_fx = (LinearLayout) findViewById(R.id.pop_tool_fx);
		pop_tool_nc = (LinearLayout) findViewById(R.id.pop_tool_nc);
		pop_tool_fk = (LinearLayout) findViewById(R.id.pop_tool_fk);
		
		pop_tool_fx.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The callback runs before dismiss, so the owner reacts while the popup is still
				// showing.
				viewChangeListener.onCallback(100);
				dismiss();
			}
		});
		
		pop_tool_nc.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				viewChangeListener.onCallback(101);
				dismiss();
			}
		});
		
		pop_tool_fk.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				viewChangeListener.onCallback(102);
				dismiss();
			}
		});
	}

	@Override
	protected Animation onCreateShowAnimation() {
		// Scales in over 250 ms from the right-top corner toward left-bottom; the dismiss
		// animation below runs the same path in reverse.
		ScaleConfig scaleBig =new ScaleConfig()
				.from(Direction.RIGHT,Direction.TOP)
				.to(Direction.LEFT,Direction.BOTTOM)
				.duration(250);
		return AnimationHelper.asAnimation()
		.withScale(scaleBig)
		.toShow();
	}
	@Override
	protected Animation onCreateDismissAnimation() {
		ScaleConfig scaleBig =new ScaleConfig()
				.from(Direction.LEFT,Direction.BOTTOM)
				.to(Direction.RIGHT,Direction.TOP)
				.duration(250);
		return AnimationHelper.asAnimation()
		.withScale(scaleBig)
		.toDismiss();
	}
	
}
