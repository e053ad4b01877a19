package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.bean.common.HomeItem;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.home.view.dc_brand.XHomeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-width ad strip: the ad items of one ad position as a looping banner whose height is the
 * given share of the screen width. A tap opens the item's link. Hidden without items.
 */
public class HomeAcrossbannerItemView extends XHomeImageView {

    public HomeAcrossbannerItemView(Context context) {
        super(context);
    }

    public HomeAcrossbannerItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HomeAcrossbannerItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public HomeAcrossbannerItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * ratio is the strip height as a fraction of the screen width, e.g. 0.21.
     */
    public void setData(List<HomeItem> items, double ratio) {
        List<HomeBanner> banners = new ArrayList<>();
        if (items != null) {
            for (HomeItem item : items) {
                HomeBanner banner = new HomeBanner();
                banner.img = item.img;
                banner.target_type = item.targetType;
                banner.url = item.url;
                banners.add(banner);
            }
        }
        setAdvSize(ratio);
        setAdvDatas(banners);
    }
}
