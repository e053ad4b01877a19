/*
 * Chat input bar of the live room, with two routes to send: the send button and the keyboard's IME
 * send action. send trims the text and refuses empty input with a toast. Otherwise it passes the
 * text to the listener as type 100, then clears the field and hides the keyboard. The bar's own
 * visibility is left unchanged.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

/**
 * The live room's chat input bar: startEdt shows it with the keyboard; "发送" (or the keyboard's
 * send key) calls back (100, text) with the trimmed text, then clears the field and closes the
 * keyboard.
 */
public class LiveEdtView extends BaseXViewGroup {

    private EditText live_edt;
    private TextView live_edt_send;

    public LiveEdtView(Context context) {
        super(context);
    }

    public LiveEdtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveEdtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveEdtView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_edt;
    }

    @Override
    public void iniView() {
        super.iniView();
        live_edt = findViewById(R.id.live_edt);
        live_edt_send = findViewById(R.id.live_edt_send);
    }

    @Override
    protected void initListener() {
        super.initListener();
        live_edt_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                send();
            }
        });
        live_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the send action; other actions return false and keep the
                // keyboard's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
    }

    /** Shows the bar, focuses the field and opens the keyboard. */
    public void startEdt(Activity activity) {
        setVisibility(VISIBLE);
        // The field takes focus first so that showSoftInput has a focused target to open the
        // keyboard for.
        live_edt.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        if (imm != null) imm.showSoftInput(live_edt, InputMethodManager.SHOW_IMPLICIT);
    }

    public EditText getEdt() {
        return live_edt;
    }

    private void send() {
        String text = live_edt.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected, and the field keeps what was
        // typed.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入内容");
            return;
        }
        // The listener gets the text before the field is cleared; with no listener set, the text
        // is dropped with no message.
        if (getListener() != null) getListener().onCallback(100, text);
        live_edt.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token identifies the window whose keyboard is hidden.
        if (imm != null) imm.hideSoftInputFromWindow(live_edt.getWindowToken(), 0);
    }
}
