/*
 * A RecyclerView that, shortly after construction, finds its HMViewPager ancestors and registers
 * itself with them; it also logs each horizontal scroll offset.
 */
package com.alrovio.dcyj.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;

public class HMRecyclerView extends RecyclerView {

    private HMViewPager pager;

    public HMRecyclerView(Context context) {
        super(context);
        getViewPager();
    }

    public HMRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getViewPager();
    }

    public HMRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewPager();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Logs only dx, the horizontal offset of this scroll step.
        LogUtils.e(dx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    private void getViewPager() {
        // Delayed 50 ms because getParent() is still null inside the constructor; the lookup runs
        // once the view has been added to the hierarchy.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = getParent();

                // Walks every ancestor up to the root, so each enclosing HMViewPager, not just the
                // nearest, gets this list as its nested child.
                while (parent != null) {
                    if (parent instanceof HMViewPager) {
                        // 还没和viewpager建立联系，建立联系
                        pager = (HMViewPager) parent;
                        pager.setNestedChildView(HMRecyclerView.this);
                    }
                    parent = parent.getParent();
                }
            }
        }, 50);
    }
}
