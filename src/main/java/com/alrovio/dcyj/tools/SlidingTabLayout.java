package com.alrovio.dcyj.tools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's tab strip over its goods pager: FlycoTabLayout's SlidingTabLayout (titles from
 * the pager adapter's page titles, tl_* attributes for its look).
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
