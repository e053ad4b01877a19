package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.main.page_home.home.view.reco.HomeRecoView;

/**
 * Promotion blocks of the older home body (middle_diy): each block shows its title, banner, up to
 * three goods and a "more" link, as the recommendation list does (setData(List<HomeDiyTitle>)).
 */
public class HomePromView extends HomeRecoView {

    public HomePromView(Context context) {
        super(context);
    }

    public HomePromView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePromView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomePromView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
