/*
 * Header banner for a district. It keeps all of ZoneAllBannerView's behaviour and supplies only
 * its own layout, the id of the banner inside that layout, and a DiyImageAdapter over the image
 * URLs.
 */
package com.alrovio.dcyj.main.page_home.diy_room.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.diy_room.adapter.DiyImageAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneAllBannerView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区头部banner: the district's app banner images; hidden while there are none.
 */
public class DiyImageView extends ZoneAllBannerView {

    public DiyImageView(Context context) {
        super(context);
    }

    public DiyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_diy_image;
    }

    @Override
    protected int getBannerId() {
        return R.id.diy_banner;
    }

    @Override
    protected BannerAdapter newAdapter(List<String> list) {
        // The URLs are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter, and changes in the adapter do not reach the caller's list.
        return new DiyImageAdapter(new ArrayList<>(list));
    }
}
