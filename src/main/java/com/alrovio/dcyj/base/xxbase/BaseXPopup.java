package com.alrovio.dcyj.base.xxbase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.tools.OnAppListener;

/**
 * Popup drawn as an overlay over the whole screen of its activity: a dimmed mask and the
 * popup's layout, centred (type 1) or along the bottom edge (type 2).
 * <p>
 * Hooks, run once in this order: {@link #iniCreateData(Object...)} with the constructor's
 * arguments, {@link #initCreate()}, inflation of {@link #getLayoutId()}, {@link #initView()},
 * {@link #initListener()}, {@link #initData()}. They run at the first {@link #show()}, or right
 * after the code that created the popup has returned (a task queued on the main thread),
 * whichever comes first; so a subclass's own field initialisers have run before them, and a
 * popup that loads its data in initData has it loaded before it is first shown.
 */
public abstract class BaseXPopup extends FrameLayout {

    public static final int TYPE_CENTER = 1;
    public static final int TYPE_BOTTOM = 2;

    protected Context context;
    private final int type;
    private final Object[] args;
    private final FrameLayout container;
    private OnAppListener.OnViewChangeListener listener;
    private boolean created;
    private boolean destroyed;
    private boolean autoHide = true;
    private boolean overlayMask = true;
    private boolean keyBoard;
    private int savedSoftInputMode = -1;

    public BaseXPopup(Context context, int type, Object... args) {
        super(context);
        this.context = context;
        this.type = type;
        this.args = args == null ? new Object[0] : args;
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoHide) {
                    hide();
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                create();
            }
        });
    }

    private void create() {
        if (created || destroyed) {
            return;
        }
        created = true;
        iniCreateData(args);
        initCreate();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View content = LayoutInflater.from(context).inflate(layoutId, container, false);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int width = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
            int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
            if (type == TYPE_BOTTOM && width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            LayoutParams params = new LayoutParams(width, height,
                    type == TYPE_BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
            content.setClickable(true); // taps on the popup itself do not reach the mask
            container.addView(content, params);
        }
        initView();
        initListener();
        initData();
    }

    /** Receives the constructor's extra arguments; runs first. */
    public void iniCreateData(Object... args) {
    }

    /** Set up data and adapters; runs before the layout is inflated. */
    protected void initCreate() {
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /** Shows the popup over its activity's screen (again, after hide()). */
    public void show() {
        create();
        Activity activity = activity();
        if (activity == null || activity.isFinishing()) {
            Log.w("BaseXPopup", getClass().getSimpleName() + ": no running activity to show on");
            return;
        }
        if (keyBoard) {
            if (savedSoftInputMode < 0) {
                savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
            }
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setBackgroundColor(overlayMask ? context.getResources().getColor(R.color.base_mask) : 0);
        if (getParent() == null) {
            ViewGroup root = activity.findViewById(android.R.id.content);
            root.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        bringToFront();
        requestFocus();
        container.startAnimation(enterAnimation());
    }

    /** Takes the popup off the screen; show() brings it back as it was. Safe when not shown. */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            container.clearAnimation();
            parent.removeView(this);
        }
        if (savedSoftInputMode >= 0) {
            Activity activity = activity();
            if (activity != null) {
                activity.getWindow().setSoftInputMode(savedSoftInputMode);
            }
            savedSoftInputMode = -1;
        }
    }

    /** Takes the popup off the screen for good and releases it (onDestroy). */
    public void dismiss() {
        hide();
        if (!destroyed) {
            destroyed = true;
            onDestroy();
        }
    }

    /** Release what the popup holds (timers, handlers); called once by dismiss(). */
    public void onDestroy() {
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }

    /** Whether a tap on the mask or the back key hides the popup (default true). */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /** Whether the screen behind is dimmed (default true). */
    public void setOverlayMask(boolean overlayMask) {
        this.overlayMask = overlayMask;
        if (getParent() != null) {
            setBackgroundColor(overlayMask ? context.getResources().getColor(R.color.base_mask) : 0);
        }
    }

    /** The popup holds an input field: the screen resizes above the soft keyboard while shown. */
    public void setKeyBoard() {
        this.keyBoard = true;
    }

    /** Sets the view's width to ratio of the screen width (e.g. 0.7 = 70%). */
    public void setWidthSize(View view, double ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        view.setLayoutParams(lp);
    }

    public void setOnViewChangeListener(OnAppListener.OnViewChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener set with setOnViewChangeListener; without one, the hosting screen when it
     * implements OnViewChangeListener; else one that only logs. Never null.
     */
    public OnAppListener.OnViewChangeListener getListener() {
        return BaseXViewGroup.resolveListener(listener, context, getClass().getSimpleName());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP && autoHide) {
                hide();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private Animation enterAnimation() {
        Animation animation;
        if (type == TYPE_BOTTOM) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        } else {
            animation = new AlphaAnimation(0f, 1f);
        }
        animation.setDuration(200);
        return animation;
    }

    private Activity activity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
