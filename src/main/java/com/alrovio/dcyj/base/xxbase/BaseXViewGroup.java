package com.alrovio.dcyj.base.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alrovio.dcyj.tools.OnAppListener;

/**
 * Compound view built from a layout. In the constructor: {@link #iniCreate(Context)} (before
 * anything is inflated), then {@link #getLayoutId()} is inflated into this view, then
 * {@link #iniView()} and {@link #initListener()}. Events go out through
 * {@link #getListener()}.
 */
public abstract class BaseXViewGroup extends FrameLayout {

    protected Context context;
    private OnAppListener.OnViewChangeListener listener;

    public BaseXViewGroup(Context context) {
        super(context);
        build(context);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    public BaseXViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        build(context);
    }

    private void build(Context context) {
        this.context = context;
        iniCreate(context);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        iniView();
        initListener();
    }

    /** Runs first, before the layout is inflated (set up data the views will need). */
    public void iniCreate(Context context) {
        this.context = context;
    }

    /** The layout inflated into this view; 0 for none. */
    protected abstract int getLayoutId();

    /** Look up the child views here. */
    public void iniView() {
    }

    /** Attach the child views' listeners here. */
    protected void initListener() {
    }

    public void setOnViewChangeListener(OnAppListener.OnViewChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener set with setOnViewChangeListener; without one, the hosting screen when it
     * implements OnViewChangeListener; else a listener that only logs, so a view may always call
     * getListener().onCallback(...).
     */
    public OnAppListener.OnViewChangeListener getListener() {
        return resolveListener(listener, getContext(), getClass().getSimpleName());
    }

    static OnAppListener.OnViewChangeListener resolveListener(OnAppListener.OnViewChangeListener set,
                                                              Context context, final String owner) {
        if (set != null) {
            return set;
        }
        Context host = context;
        while (host != null) {
            if (host instanceof OnAppListener.OnViewChangeListener) {
                return (OnAppListener.OnViewChangeListener) host;
            }
            if (host instanceof android.content.ContextWrapper) {
                Context base = ((android.content.ContextWrapper) host).getBaseContext();
                if (base == host) {
                    break;
                }
                host = base;
            } else {
                break;
            }
        }
        return new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int code, Object... args) {
                Log.d(owner, "callback " + code + " with no listener");
            }
        };
    }
}
