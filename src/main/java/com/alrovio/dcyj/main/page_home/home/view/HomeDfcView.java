/*
 * A floating image whose banner is set by setImg and whose visibility is set from outside through
 * isVis; it starts hidden in iniView. Image taps go through onImgClick, which subclasses may
 * override, and are ignored until a banner has been set. The close mark only sets GONE, so a later
 * isVis(true) shows the image again.
 */
package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;

/**
 * 首页-右侧飘浮: a floating ad image at the page's right edge. A tap opens the ad's link; the
 * close mark hides it until the next load shows it again.
 */
public class HomeDfcView extends BaseXViewGroup {

    private ImageView home_float_img;
    private ImageView home_float_close;
    /**
     * Null until setImg is called; read by the image click handler.
     */
    private HomeBanner banner;

    public HomeDfcView(Context context) {
        super(context);
    }

    public HomeDfcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDfcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeDfcView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_float;
    }

    @Override
    public void iniView() {
        super.iniView();
        home_float_img = findViewById(R.id.home_float_img);
        home_float_close = findViewById(R.id.home_float_close);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        home_float_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (banner != null) {
                    onImgClick(banner);
                }
            }
        });
        home_float_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * true shows the view and false hides it; it does not check whether a banner has been set.
     */
    public void isVis(boolean isVisible) {
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setImg(HomeBanner banner) {
        this.banner = banner;
        // The banner is stored before the image loads, so a tap right after setImg already uses
        // it.
        ImgDown.loadNoCacheGif(home_float_img, banner.img);
    }

    /**
     * Overridable hook for the tap; a subclass can replace the link jump with another destination.
     */
    protected void onImgClick(HomeBanner banner) {
        SkipTools.newSkipAdv(getContext(), banner);
    }
}
