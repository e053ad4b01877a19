/*
 * Offers the same three actions as LiveToolMinPop in a base-class popup with a close icon. Views
 * are bound in initView, and initListener wires each row to send its code through getListener and
 * then hide.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

/**
 * 功能相关弹框
 * */
public class LiveToolPop extends BaseXPopup{
	
	private ImageView pop_tool_clear;
	
	private LinearLayout pop_tool_fx;
	private LinearLayout pop_tool_nc;
	private LinearLayout pop_tool_fk;

	public LiveToolPop(Context context){
		super(context, 1);
	}

	@Override
	protected void initView() {
		super.initView();
		pop_tool_clear = (ImageView) findViewById(R.id.pop_tool_clear);
		pop_tool_fx = (LinearLayout) findViewById(R.id.pop_tool_fx);
		pop_tool_nc = (LinearLayout) findViewById(R.id.pop_tool_nc);
		pop_tool_fk = (LinearLayout) findViewById(R.id.pop_tool_fk);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		pop_tool_fx.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Codes 100, 101 and 102 match those of LiveToolMinPop; each one is sent before
				// hide, so the owner sees it while the pop is still open.
				getListener().onCallback(100);
				hide();
			}
		});
		
		pop_tool_nc.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				getListener().onCallback(101);
				hide();
			}
		});
		
		pop_tool_fk.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				getListener().onCallback(102);
				hide();
			}
		});
		
		pop_tool_clear.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The close icon hides without sending any code.
				hide();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pop_live_tool;
	}
}
