package com.alrovio.dcyj.main.page_home.diy_room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.diy_room.adapter.DiyImageAdapter;
import com.alrovio.dcyj.tools.ListUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区头部banner: the district's app banner images; hidden while there are none.
 */
public class DiyImageView extends BaseXViewGroup {
    private Banner banner;
    private List<String> imgList;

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
    public void iniCreate(Context context) {
        super.iniCreate(context);
        imgList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_diy_image;
    }

    @Override
    public void iniView() {
        super.iniView();
        banner = findViewById(R.id.diy_banner);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = (int) (dm.widthPixels * 0.4);
        banner.setLayoutParams(params);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setLoopTime(5000);
        setVisibility(GONE);
    }

    public void setData(List<String> banners) {
        imgList.clear();
        if (banners != null) imgList.addAll(banners);
        if (ListUtils.isEmpty(imgList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        banner.setAdapter(new DiyImageAdapter(new ArrayList<>(imgList)));
        if (getContext() instanceof LifecycleOwner) {
            banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
        }
    }
}
