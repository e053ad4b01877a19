/*
 * Adds nothing to HomeMarqueeView: the four constructors only pass their arguments through, so
 * layout, filtering, flipping and click handling are all inherited, and setData takes the same
 * List<HomeBanner>.
 */
package com.alrovio.dcyj.main.page_home.home.quee;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older home body's announcement marquee; the same view as HomeMarqueeView.
 */
public class HomeNewMarqueeView extends HomeMarqueeView {

    public HomeNewMarqueeView(Context context) {
        super(context);
    }

    public HomeNewMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeNewMarqueeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
