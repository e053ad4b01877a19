/*
 * Shows a looping image banner whose height follows the screen width and which stays hidden until
 * it gets a non-empty list. iniCreate creates the image list, and iniView finds the banner, sizes
 * it, sets a circle indicator and a 5000 ms loop, and hides the view. setData needs both to have
 * run: it copies the strings in, builds a fresh adapter over that copy and attaches a lifecycle
 * observer the first time the context allows it. getBannerId and newAdapter are the hooks a
 * subclass overrides to reuse this flow.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.HomeBannerAdapter;
import com.alrovio.dcyj.tools.ListUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区顶部banner: the current zone's banner images; hidden while there are none. DiyImageView is
 * the same strip in the district page, with its own layout and image adapter.
 */
public class ZoneAllBannerView extends BaseXViewGroup {
    private Banner banner;
    private List<String> imgList;
    private BannerAdapter adapter;
    /**
     * Keeps the lifecycle observer from being added again on each later setData call.
     */
    private boolean lifecycleObserverAdded;

    public ZoneAllBannerView(Context context) {
        super(context);
    }

    public ZoneAllBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneAllBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneAllBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        imgList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zone_all_banner;
    }

    @Override
    public void iniView() {
        super.iniView();
        banner = findViewById(getBannerId());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The zone banner is a strip of 0.4 of the screen width.
        params.height = (int) (dm.widthPixels * 0.4);
        // With the height set above, a 1080 px wide screen gives a 432 px tall banner; the cast
        // drops any fraction.
        banner.setLayoutParams(params);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setLoopTime(5000);
        setVisibility(GONE);
    }

    protected int getBannerId() {
        return R.id.zone_all_banner;
    }

    protected BannerAdapter newAdapter(List<String> list) {
        return new HomeBannerAdapter(list);
    }

    public void setData(List<String> list) {
        // An empty list only hides the view; the images from the previous call stay in imgList and
        // the adapter.
        if (ListUtils.isEmpty(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imgList.clear();
        imgList.addAll(list);
        adapter = newAdapter(imgList);
        banner.setAdapter(adapter);
        if (!lifecycleObserverAdded && getContext() instanceof LifecycleOwner) {
            banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
            lifecycleObserverAdded = true;
        }
    }
}
