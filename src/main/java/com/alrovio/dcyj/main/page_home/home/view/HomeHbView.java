package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.pack_list.PackListActivity;

/**
 * 首页-红包: the floating red-packet image shown while the user has unclaimed red packets. Its
 * banner carries no link: a tap opens the red-packet centre, where they are claimed.
 */
public class HomeHbView extends HomeDfcView {

    public HomeHbView(Context context) {
        super(context);
    }

    public HomeHbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeHbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onImgClick(HomeBanner banner) {
        PackListActivity.start(getContext());
    }
}
