package com.alrovio.dcyj.base.xxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.loading.BaseLoadingView;
import com.alrovio.dcyj.base.xxbase.event.MsgEvent;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the titled screens. onCreate builds the shell (top area with the title bar with a back
 * button, the {@link #getLayoutId()} content, a loading overlay), binds ButterKnife, registers
 * with {@link AppManager} and, when {@link #isRegisterEventBus()}, with the EventBus; then runs
 * {@link #initCreate(Bundle)} → {@link #initView()} → {@link #initListener()} →
 * {@link #initData()}.
 */
public abstract class BaseXActivity extends AppCompatActivity implements View.OnClickListener {

    private View baseTop;
    private View baseTitleBar;
    private TextView baseTitle;
    private FrameLayout baseRight;
    private BaseLoadingView baseLoading;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_base_x);
        baseTop = findViewById(R.id.base_top);
        baseTitleBar = findViewById(R.id.base_title_bar);
        baseTitle = findViewById(R.id.base_title);
        baseRight = findViewById(R.id.base_right);
        baseLoading = findViewById(R.id.base_loading);
        ViewGroup content = findViewById(R.id.base_content);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(this).inflate(layoutId, content, true);
        }
        findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        unbinder = ButterKnife.bind(this);
        if (isImmersionBar()) {
            initImmersionBar();
        }
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initCreate(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this) && isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The screen's content layout, shown under the title bar. */
    protected abstract int getLayoutId();

    /** Read the intent and set the title bar up (runs first, the views already exist). */
    protected void initCreate(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /** Return true to receive {@link MsgEvent}s in {@link #onEventBusCome(MsgEvent)}. */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /** Receives the EventBus messages (on the main thread) while {@link #isRegisterEventBus()}. */
    public void onEventBusCome(MsgEvent msgEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(MsgEvent msgEvent) {
        onEventBusCome(msgEvent);
    }

    /** Whether the base styles the system bars (white, dark icons). False: the screen does it. */
    public boolean isImmersionBar() {
        return true;
    }

    /**
     * Whether the content keeps clear of the status bar (default). False: the content is laid
     * out under a transparent status bar (full-bleed screens like login).
     */
    public boolean ishideBar() {
        return true;
    }

    private void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.C7);
        if (ishideBar()) {
            bar.statusBarColor(R.color.C7).fitsSystemWindows(true);
        } else {
            bar.transparentStatusBar();
        }
        bar.init();
    }

    /** Shows or hides the whole top area (the title bar and what sits with it). */
    public void isTopVisible(boolean visible) {
        baseTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the title bar. */
    public void isTitleVisible(boolean visible) {
        baseTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        baseTitle.setText(title);
    }

    /** Puts a view at the right end of the title bar (replacing any earlier one). */
    public void setToolbarRightView(View view) {
        baseRight.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            baseRight.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Covers the content with the loading overlay (the title bar stays usable). */
    public void showLoadingView() {
        baseLoading.show();
    }

    public void hideLoadingView() {
        baseLoading.hide();
    }

    /** Sends the clicks of these views to {@link #onClick(View)}. */
    public void setOnClick(int[] ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /** Clicks of the views given to {@link #setOnClick(int[])}; the subclass handles its ids. */
    @Override
    public void onClick(View v) {
    }
}
