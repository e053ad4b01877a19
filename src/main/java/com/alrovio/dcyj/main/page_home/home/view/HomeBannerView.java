package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.main.page_home.home.view.dc_brand.XHomeImageView;

/**
 * Top banner of the home page and the promotion area: the rounded looping image banner
 * (setAdvDatas) whose pages open their link through SkipTools. It stays hidden without banners.
 */
public class HomeBannerView extends XHomeImageView {

    public HomeBannerView(Context context) {
        super(context);
    }

    public HomeBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeBannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public HomeBannerView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();
        // The top banner is taller than the brand floor's: 0.42 of the screen width.
        setAdvSize(0.42);
    }
}
