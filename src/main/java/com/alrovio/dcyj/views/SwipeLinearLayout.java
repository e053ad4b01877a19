/*
 * Lays its children out side by side, each at its measured width, while measuring itself only as
 * wide as the row, so the second child starts past the right edge. Sliding is done by scrolling
 * the whole layout (scrollX) between 0 and the menu's width: drags set it directly, and on release
 * scrollAuto hands the remaining distance to a Scroller that computeScroll advances each frame.
 * The two children are taken in onFinishInflate, so a row that is never inflated measures like a
 * plain LinearLayout.
 */
package com.alrovio.dcyj.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Row that slides left to uncover a menu (for example a delete button). The first child is the
 * row's content and gets the full width; the second child is the menu to its right. A drag past
 * half the menu opens it on release, less closes it. scrollAuto(DIRECTION_EXPAND) opens and
 * scrollAuto(DIRECTION_SHRINK) closes it in code.
 */
public class SwipeLinearLayout extends LinearLayout {
    public static final int DIRECTION_EXPAND = 0;
    public static final int DIRECTION_SHRINK = 1;

    private final Scroller scroller;
    /**
     * Pixels a finger must travel before a move counts as a drag; the platform value scales with
     * screen density.
     */
    private final int touchSlop;
    private View contentView;
    private View menuView;
    /**
     * downX/downY mark where the gesture began; lastX is the previous move's x, so each move
     * scrolls by the step since then.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With only one child menuView stays null, menuWidth is 0 and the row cannot slide.
        if (getChildCount() > 0) contentView = getChildAt(0);
        if (getChildCount() > 1) menuView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The content always fills the row; the menu keeps its own width beyond the right edge
        // and takes the content's height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                contentView.getLayoutParams().height);
        contentView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
        int height = contentView.getMeasuredHeight();
        if (menuView != null && menuView.getVisibility() != GONE) {
            int lpWidth = menuView.getLayoutParams().width;
            // A positive layout width is a fixed size and is used exactly; match_parent,
            // wrap_content or 0 let the menu take its content's width.
            int menuWidthSpec = lpWidth > 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menuView.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Height is the content's plus vertical padding, limited by the parent: content 120 with
        // padding 8 and 8 asks for 136.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            // With zero left padding, a 360-wide content and a 150-wide menu, the menu spans 360
            // to 510 and is fully shown at scrollX 150.
            child.layout(left, getPaddingTop(), left + w, getPaddingTop() + child.getMeasuredHeight());
            left += w;
        }
    }

    private int menuWidth() {
        return menuView == null || menuView.getVisibility() == GONE ? 0 : menuView.getMeasuredWidth();
    }

    public boolean isExpanded() {
        return getScrollX() > 0;
    }

    /** Opens (DIRECTION_EXPAND) or closes (DIRECTION_SHRINK) the menu with a short slide. */
    public void scrollAuto(int direction) {
        int target = direction == DIRECTION_EXPAND ? menuWidth() : 0;
        int dx = target - getScrollX();
        // Starts from the current scrollX and lasts 200 ms; a new call replaces a slide still in
        // progress.
        scroller.startScroll(getScrollX(), 0, dx, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Takes over only when horizontal travel passes the slop and beats vertical
                // travel: with slop 16, dx 20 and dy 5 is taken, dx 20 and dy 25 is left to the
                // children and the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Passed on so a plain tap still clicks the row; true keeps the drag coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) <= touchSlop) return true;
                // A finger moving left gives a positive step: lastX 300 and now 290 open the row
                // by 10, and the result is clamped to 0..menuWidth.
                float delta = lastX - ev.getX();
                lastX = ev.getX();
                int x = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + delta));
                scrollTo(x, 0);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The release is passed on as a cancel so a drag does not also click the row;
                    // the event object is changed in place.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    // Settles at the nearer end: with a 150-wide menu, a release at 80 opens and
                    // one at 75 closes.
                    scrollAuto(getScrollX() > menuWidth() / 2 ? DIRECTION_EXPAND : DIRECTION_SHRINK);
                    dragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
