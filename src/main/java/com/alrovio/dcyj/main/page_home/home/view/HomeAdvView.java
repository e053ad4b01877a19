package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Entry images of the promotion area (promotionalEntry), two to a row; a tap opens the entry's
 * link. The same grid as the home window images.
 */
public class HomeAdvView extends HomeWdowView {

    public HomeAdvView(Context context) {
        super(context);
    }

    public HomeAdvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAdvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeAdvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
