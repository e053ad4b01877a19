package com.alrovio.dcyj.base.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;

/**
 * Loading overlay that covers its parent: a spinner box in the middle; while visible it takes
 * all touches, so the screen under it cannot be used.
 */
public class BaseLoadingView extends FrameLayout {

    private TextView textView;

    public BaseLoadingView(Context context) {
        super(context);
        init(context);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_base_loading, this);
        textView = findViewById(R.id.base_loading_txt);
        setClickable(true);
        setFocusable(true);
    }

    /** Text under the spinner ("加载中..." unless set). */
    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
