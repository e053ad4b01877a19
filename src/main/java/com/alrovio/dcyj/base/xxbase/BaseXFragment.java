package com.alrovio.dcyj.base.xxbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrovio.dcyj.base.loading.BaseLoadingView;
import com.alrovio.dcyj.base.xxbase.event.MsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the tab and page fragments. The view is the {@link #getLayoutId()} layout under a
 * loading overlay. Once it exists: {@link #initCreate(View)} → {@link #initView()} →
 * {@link #initListener()} → {@link #initData()}. {@link #initEvery()} runs each time the
 * fragment comes into sight: on resume while not hidden, and when it is shown again after
 * being hidden (tab switches).
 */
public abstract class BaseXFragment extends Fragment implements View.OnClickListener {

    private View contentView;
    private BaseLoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        contentView = inflater.inflate(getLayoutId(), root, false);
        root.addView(contentView);
        loadingView = new BaseLoadingView(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCreate(contentView);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            initEvery();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            initEvery();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /** Runs first with the inflated layout (read arguments here). */
    protected void initCreate(View view) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /** Runs each time the fragment comes into sight. */
    protected void initEvery() {
    }

    /** Return true to be registered with the EventBus while the fragment exists. */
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

    /** A view of this fragment's layout (null before the view exists or when absent). */
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Covers this fragment's view with the loading overlay. */
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.show();
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hide();
        }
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

    @Override
    public void onClick(View v) {
    }
}
