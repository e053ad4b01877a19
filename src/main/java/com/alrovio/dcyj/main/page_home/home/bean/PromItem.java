package com.alrovio.dcyj.main.page_home.home.bean;

import com.alrovio.dcyj.module.coupon.CouponItem;

import java.util.List;

/**
 * The promotion area: banner, coupons to claim, entry images and the goods tabs.
 */
public class PromItem {
    public List<HomeBanner> promotionalBanner;
    public List<CouponItem> promotionalCoupon;
    public List<HomeBanner> promotionalEntry;
    public List<PromTitleBean> promotionalInfo;
}
