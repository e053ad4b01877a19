/*
 * Keeps a view, the player, in a small system overlay window that the user can drag. The
 * constructor builds the window parameters and a layout with a full-size container and a close
 * icon in the top-right corner. addFloatView moves the given view into the container. addToWindow
 * and removeFromWindow attach and detach the window, guarded by the added flag. A touch that
 * starts outside the close corner is intercepted and handled in onTouchEvent, which drags the
 * window once the finger passes the touch slop and treats a release without movement as a tap that
 * reopens the room.
 */
package com.alrovio.dcyj.main.page_home.live_new.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.live_new.TLivePayActivity;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;

/**
 * The small overlay window that keeps the live player on screen after the room is left
 * (needs the overlay permission). It can be dragged; a tap reopens the room, the × closes the
 * window and ends the live session.
 */
public class FloatView extends FrameLayout {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final FrameLayout container;
    private boolean added;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;
    private final int touchSlop;

    public FloatView(Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float d = context.getResources().getDisplayMetrics().density;
        params = new WindowManager.LayoutParams();
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // The window is not focusable, so keys and the keyboard keep going to the app behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With START|TOP gravity, x and y are pixel offsets from the top-left, and the drag code
        // changes them.
        params.gravity = Gravity.START | Gravity.TOP;
        // The window is 120 × 210 dp, which is 360 × 630 px at density 3.0.
        params.width = (int) (120 * d);
        params.height = (int) (210 * d);
        params.x = x;
        params.y = y;

        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(context);
        close.setId(R.id.float_close);
        close.setImageResource(R.drawable.icon_float_close);
        int s = (int) (22 * d);
        addView(close, new LayoutParams(s, s, Gravity.END | Gravity.TOP));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveClass.getInstance().clearLive();
                LiveClass.getInstance().hideFloat();
            }
        });
    }

    /** Puts the player into the window (taken from its current parent first). */
    public void addFloatView(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // A view can have only one parent, so it is detached first; addView would throw otherwise.
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        container.removeAllViews();
        container.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Empties the window (the player is left without a parent). */
    public void clearFloatView() {
        container.removeAllViews();
    }

    public void addToWindow() {
        // WindowManager throws on a double add or on removing a view that is not added, so the
        // flag makes both calls harmless to repeat.
        if (added) return;
        windowManager.addView(this, params);
        added = true;
    }

    public void removeFromWindow() {
        if (!added) return;
        windowManager.removeViewImmediate(this);
        added = false;
    }

    public boolean isShowing() {
        return added;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting the DOWN routes the whole gesture to onTouchEvent for drag and tap; a DOWN
        // on the close corner goes on to the icon.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInContainer(ev) || super.onInterceptTouchEvent(ev);
    }

    private boolean isInContainer(MotionEvent ev) {
        View close = findViewById(R.id.float_close);
        // The icon's bounds and the event use this view's coordinates; the test is true unless the
        // touch is right of the icon's left edge and above its bottom.
        return !(ev.getX() >= close.getLeft() && ev.getY() <= close.getBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the window moves under the finger, which
                // would shift coordinates taken relative to the view.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once past the slop, moved stays true for the rest of the gesture. Example: down
                // at (100, 200) with the window at (30, 40), then a move to (150, 260) → dx 50, dy
                // 60 → the window goes to (80, 100).
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) moved = true;
                if (moved && added) {
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** A tap returns to the room. */
    @Override
    public boolean performClick() {
        super.performClick();
        TLivePayActivity.start(getContext());
        return true;
    }
}
