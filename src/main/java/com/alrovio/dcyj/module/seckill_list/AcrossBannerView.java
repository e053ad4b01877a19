/*
 * Shows a full-width ad carousel. iniView finds the carousel, gives it a circle indicator and a
 * loop time, and keeps the view hidden until setData. setData copies the banners into itemList,
 * sizes the carousel, passes it the image URLs and sends a tap at position i to entry i of
 * itemList.
 */
package com.alrovio.dcyj.module.seckill_list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.HomeBannerAdapter;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.SkipTools;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 通栏广告: a full-width ad banner whose height is ratio × screen width less the side margin
 * (in dp); a tap follows the banner's target. Hidden without banners.
 */
public class AcrossBannerView extends BaseXViewGroup {
    private Banner banner;
    private final List<HomeBanner> itemList = new ArrayList<>();

    public AcrossBannerView(Context context) {
        super(context);
    }

    public AcrossBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AcrossBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AcrossBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_across_banner;
    }

    @Override
    public void iniView() {
        super.iniView();
        banner = findViewById(R.id.across_banner);
        banner.setIndicator(new CircleIndicator(getContext()));
        // Loop time is in milliseconds, so the pages turn every 5 seconds.
        banner.setLoopTime(5000);
        setVisibility(GONE);
    }

    public void setData(List<HomeBanner> list, double ratio, int marginDp) {
        // A null or empty list hides the view and leaves the previous itemList and carousel
        // unchanged.
        if (ListUtils.isEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        itemList.clear();
        itemList.addAll(list);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen width less the margin on both sides. For example, 1080 px with 12 dp at density 3
        // gives 1080 - 72 = 1008, and a ratio of 0.4 then gives a height of 403 px after
        // truncation.
        int width = dm.widthPixels - 2 * DisplayUtil.dip2px(getContext(), marginDp);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = (int) (width * ratio);
        banner.setLayoutParams(params);
        List<String> imgs = new ArrayList<>();
        for (HomeBanner b : itemList) imgs.add(b.img);
        banner.setAdapter(new HomeBannerAdapter(imgs));
        // The tap looks up itemList by position, so itemList must keep the same order as the image
        // list built from it.
        banner.setOnBannerListener((data, position) -> SkipTools.newSkipAdv(getContext(), itemList.get(position)));
        // The carousel is tied to the host's lifecycle only when the context is a LifecycleOwner;
        // otherwise no observer is registered.
        if (getContext() instanceof LifecycleOwner) {
            banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
        }
    }
}
