/*
 * Two-tab header that switches between a login choice and a register choice. The base class
 * inflates the layout from getLayoutId, iniView binds the views, and initListener wires the two
 * layouts to state(); initListener relies on the fields that iniView sets. state() restyles both
 * tabs and reports the chosen side to the listener from getListener().
 */
package com.alrovio.dcyj.main.page_afront.dc_logo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;

/**
 * 登录状态View
 */
public class LoginStateView extends BaseXViewGroup {
    /**
     * The dl group (text, indicator and tappable layout) and the zc group mirror each other, and
     * state() always makes one group active and the other inactive.
     */
    private TextView xsta_dlt;
    private TextView xsta_zct;
    private View xsta_dlv;
    private View xsta_zcv;
    private LinearLayout xsta_dl_lyout;
    private LinearLayout xsta_zc_lyout;

    public LoginStateView(Context context) {
        super(context);
    }

    public LoginStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();
        xsta_dl_lyout = (LinearLayout) findViewById(R.id.xsta_dl_lyout);
        xsta_zc_lyout = (LinearLayout) findViewById(R.id.xsta_zc_lyout);
        xsta_dlt = (TextView) findViewById(R.id.xsta_dlt);
        xsta_zct = (TextView) findViewById(R.id.xsta_zct);
        xsta_dlv = findViewById(R.id.xsta_dlv);
        xsta_zcv = findViewById(R.id.xsta_zcv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both taps go through state(), so a tap and an outside call to state() give the same
        // styling and callback.
        xsta_dl_lyout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                state(true);
            }
        });
        xsta_zc_lyout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                state(false);
            }
        });
    }

    /**
     * 处理点击或者滑动过之后的state
     *
     * @param state true点击登录 false点击注册
     */
    public void state(boolean state) {
        // The active tab gets size 21, color C2 and a visible indicator, and the other tab gets
        // 17, C4 and INVISIBLE, which keeps its space in the layout.
        if (state) {
            //登录
            xsta_dlt.setTextSize(21);
            xsta_zct.setTextSize(17);
            xsta_dlt.setTextColor(getContext().getColor(R.color.C2));
            xsta_zct.setTextColor(getContext().getColor(R.color.C4));
            xsta_dlv.setVisibility(VISIBLE);
            xsta_zcv.setVisibility(INVISIBLE);
            // The callback fires on every call, even when that tab is already active: 100 for
            // login and 101 for register.
            getListener().onCallback(100);
        } else {
            //注册
            xsta_dlt.setTextSize(17);
            xsta_zct.setTextSize(21);
            xsta_dlt.setTextColor(getContext().getColor(R.color.C4));
            xsta_zct.setTextColor(getContext().getColor(R.color.C2));
            xsta_dlv.setVisibility(INVISIBLE);
            xsta_zcv.setVisibility(VISIBLE);
            getListener().onCallback(101);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_xlogin_state;
    }
}
