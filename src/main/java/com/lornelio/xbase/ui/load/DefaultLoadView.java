package com.lornelio.xbase.ui.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alrovio.dcyj.R;

/**
 * Cover that sits over a screen's content while it loads. showLoad shows a spinner, showFaill and
 * showEmpty show a message that reloads on tap (through the ILoadRefresh), and showData takes the
 * cover away so the content shows.
 */
public class DefaultLoadView extends FrameLayout {

    public static final int STATE_LOAD = 0;
    public static final int STATE_DATA = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_EMPTY = 3;

    private View loadLayout;
    private View failLayout;
    private View emptyLayout;
    private ILoadRefresh loadRefresh;
    private int state = STATE_LOAD;

    public DefaultLoadView(Context context) {
        this(context, null);
    }

    public DefaultLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_default_load, this, true);
        loadLayout = findViewById(R.id.dload_load);
        failLayout = findViewById(R.id.dload_fail);
        emptyLayout = findViewById(R.id.dload_empty);
        // Taps must not fall through to the content below the cover.
        setClickable(true);
        OnClickListener reload = v -> {
            if (loadRefresh != null) loadRefresh.onRefresh();
        };
        failLayout.setOnClickListener(reload);
        emptyLayout.setOnClickListener(reload);
        showLoad();
    }

    public void setLoadRefresh(ILoadRefresh loadRefresh) {
        this.loadRefresh = loadRefresh;
    }

    public void showLoad() {
        show(STATE_LOAD);
    }

    public void showData() {
        show(STATE_DATA);
    }

    public void showFaill() {
        show(STATE_FAIL);
    }

    public void showEmpty() {
        show(STATE_EMPTY);
    }

    public int getState() {
        return state;
    }

    private void show(int state) {
        this.state = state;
        setVisibility(state == STATE_DATA ? GONE : VISIBLE);
        loadLayout.setVisibility(state == STATE_LOAD ? VISIBLE : GONE);
        failLayout.setVisibility(state == STATE_FAIL ? VISIBLE : GONE);
        emptyLayout.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
    }
}
