/*
 * A ViewPager holding a reference to one nested HMRecyclerView, set by that list through
 * setNestedChildView; each call replaces the previous one.
 */
package com.alrovio.dcyj.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HMViewPager extends ViewPager {

    HMRecyclerView recyc;

    public HMViewPager(Context context) {
        super(context);
    }

    public HMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedChildView(HMRecyclerView recyc) {
        this.recyc = recyc;
    }

}
