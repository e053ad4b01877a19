package com.alrovio.dcyj.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.main.page_home.home.view.dc_brand.XHomeImageView;

/**
 * 商品列表头部海报: the rounded banner of the home brand floor (setAdvDatas(List<HomeBanner>),
 * taps routed through SkipTools), created in code above the goods list.
 */
public class GoodsBannerView extends XHomeImageView {
    public GoodsBannerView(Context context) {
        super(context);
    }

    public GoodsBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
