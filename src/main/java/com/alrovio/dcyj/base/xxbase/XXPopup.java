/*
 * Builds a centred alert on top of BaseXPopup. The constructors only store the texts, the
 * listeners and the number of buttons. The inherited create sequence later calls initView, which
 * fills the pop_xx_alert views and wires the buttons. That sequence runs from a main-thread task
 * queued in the base constructor, or at the first show(), so the fields assigned after super() are
 * already set when initView reads them.
 */
package com.alrovio.dcyj.base.xxbase;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;

/**
 * Centred alert: an optional title, a message, a confirm button and (unless built with the
 * confirm listener only) a cancel button. Either button hides the popup, then runs its listener.
 */
public class XXPopup extends BaseXPopup {

    private String title;
    private String msg;
    private String okText;
    private String cancelText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    /**
     * Only the single-button constructor sets this to false. The public constructors that take
     * cancel texts always pass true, even with a null cancel listener, so the cancel button still
     * shows and only closes the popup.
     */
    private boolean twoButtons;

    /** Message with a single confirm button. */
    public XXPopup(Context context, String msg, View.OnClickListener ok) {
        this(context, null, msg, "确定", null, ok, null, false);
    }

    /** Message with confirm and cancel buttons. */
    public XXPopup(Context context, String msg, View.OnClickListener ok, View.OnClickListener cancel) {
        this(context, null, msg, "确定", "取消", ok, cancel, true);
    }

    public XXPopup(Context context, String msg, String okText, String cancelText,
                   View.OnClickListener ok, View.OnClickListener cancel) {
        this(context, null, msg, okText, cancelText, ok, cancel, true);
    }

    public XXPopup(Context context, String title, String msg, String okText, String cancelText,
                   View.OnClickListener ok, View.OnClickListener cancel) {
        this(context, title, msg, okText, cancelText, ok, cancel, true);
    }

    private XXPopup(Context context, String title, String msg, String okText, String cancelText,
                    View.OnClickListener ok, View.OnClickListener cancel, boolean twoButtons) {
        super(context, TYPE_CENTER);
        this.title = title;
        this.msg = msg;
        this.okText = okText;
        this.cancelText = cancelText;
        this.okListener = ok;
        this.cancelListener = cancel;
        this.twoButtons = twoButtons;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_xx_alert;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView titleView = findViewById(R.id.xx_pop_title);
        TextView msgView = findViewById(R.id.xx_pop_msg);
        TextView okView = findViewById(R.id.xx_pop_ok);
        TextView cancelView = findViewById(R.id.xx_pop_cancel);
        // A null or empty title hides the title row instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleView.setText(title);
        msgView.setText(msg);
        // An empty or null label falls back to the same default text that the short constructors
        // pass.
        okView.setText(TextUtils.isEmpty(okText) ? "确定" : okText);
        cancelView.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancelView.setVisibility(twoButtons ? VISIBLE : GONE);
        okView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() takes the popup off the screen and runs onDestroy before the caller's
                // listener. So a listener that opens another popup or closes the screen finds this
                // one already gone.
                dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }
}
