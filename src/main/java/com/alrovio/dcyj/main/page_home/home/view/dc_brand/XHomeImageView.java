/*
 * Wraps an image carousel with rounded corners, automatic looping and a circle indicator, and
 * keeps it hidden until it is given banners. Both setAdvDatas methods copy the banners into
 * itemList and their images into imgList in the same order. They then build a new adapter over the
 * images and wire taps to the matching banner entry. setAdvSize can later change the height as a
 * fraction of screen width, and touch handling keeps horizontal drags from being taken by parent
 * views.
 */
package com.alrovio.dcyj.main.page_home.home.view.dc_brand;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.SkipTools;

import java.util.ArrayList;
import java.util.List;

public class XHomeImageView extends BaseXViewGroup {
    private Banner banner;

    public XHomeImageView(Context context) {
        super(context);
    }

    public XHomeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public XHomeImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public XHomeImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        // The lists are created once and reused; each setAdvDatas call clears and refills them, so
        // the click listeners read the current entries.
        itemList = new ArrayList<>();
        imgList = new ArrayList<>();
        setVisibility(GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_xhome_image;
    }

    @Override
    public void iniView() {
        banner = findViewById(R.id.v_banner);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Default height is 35% of screen width, e.g. 378 px on a 1080 px screen, until setAdvSize
        // overrides it.
        params.height = (int) (dm.widthPixels * 0.35);
        banner.setLayoutParams(params);
        CircleIndicator circleIndicator = new CircleIndicator(getContext());
        banner.setIndicator(circleIndicator);
        banner.setLoopTime(5000);
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the corners with a 10 dp radius; setClipToOutline below is what makes the
                // clipping take effect.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(getContext(), 10));
            }
        });
        banner.setClipToOutline(true);
        banner.setIntercept(false);
        try {
            // Turns off nested scrolling on the pager's first child; if that child can't be
            // reached, the exception is swallowed and setup continues.
            banner.getViewPager2().getChildAt(0).setNestedScrollingEnabled(false);
        } catch (Exception e) {
        }
    }

    private List<HomeBanner> itemList;
    private List<String> imgList;
    private XHomeImageAdapter imageAdapter;
    /**
     * Guards the lifecycle registration so repeated setAdvDatas calls register the banner only
     * once.
     */
    private boolean lifecycleObserverAdded;

    public void setAdvDatas(List<HomeBanner> datas) {
        if (ListUtils.isEmpty(datas)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        itemList.clear();
        imgList.clear();
        itemList.addAll(datas);
        // Index i of imgList matches index i of itemList, which the click listener relies on to
        // open the tapped banner.
        for (int i = 0; i < datas.size(); i++) {
            imgList.add(datas.get(i).img);
        }
        // A new adapter is built on every call, sharing the reused imgList.
        imageAdapter = new XHomeImageAdapter(imgList);

        // The context must be a LifecycleOwner, otherwise the cast in addLifecycleObserverOnce throws ClassCastException.
        banner.setAdapter(imageAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int i) {
                SkipTools.newSkipAdv(getContext(), itemList.get(i));
            }
        });
        banner.setIndicatorWidth(DisplayUtil.dip2px(getContext(), 8), DisplayUtil.dip2px(getContext(), 10));
        banner.setIndicatorSelectedColor(getResources().getColor(R.color.C1));
        addLifecycleObserverOnce();
        banner.setIndicatorSpace(DisplayUtil.dip2px(getContext(), 6));
        banner.setIntercept(false);
    }

    public void setAdvDatas(HomeBanner homeBanner) {
        if (homeBanner == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        itemList.clear();
        imgList.clear();
        // Single-banner variant: with one page, the click position is 0.
        itemList.add(homeBanner);
        imgList.add(homeBanner.img);
        imageAdapter = new XHomeImageAdapter(imgList);

        banner.setAdapter(imageAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int i) {
                SkipTools.newSkipAdv(getContext(), itemList.get(i));
            }
        });
        banner.setIndicatorWidth(DisplayUtil.dip2px(getContext(), 8), DisplayUtil.dip2px(getContext(), 10));
        banner.setIndicatorSelectedColor(getResources().getColor(R.color.C1));
        addLifecycleObserverOnce();
        banner.setIndicatorSpace(DisplayUtil.dip2px(getContext(), 6));
    }

    private void addLifecycleObserverOnce() {
        if (lifecycleObserverAdded) {
            return;
        }
        banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
        lifecycleObserverAdded = true;
    }

    /**
     * 设置比例
     */
    public void setAdvSize(double p) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Truncates to whole pixels: a p of 0.323 on a 1080 px wide screen gives 348 px.
        params.height = (int) (dm.widthPixels * p);
        banner.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only move events trigger this, so the parent can still intercept until the finger
            // starts dragging; returning super keeps the normal handling.
            getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不要干扰
        }
        return super.onTouchEvent(ev);
    }
}
