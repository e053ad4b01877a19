/*
 * Adapter for CouponItem rows using the re_cou_shop_list layout; convert is empty, so each row
 * shows the inflated layout unchanged with no data bound.
 */
package com.alrovio.dcyj.module.coupon.coupon_shop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.module.coupon.CouponItem;

import java.util.List;

public class CoushopListAdapter extends BaseQuickAdapter<CouponItem, BaseViewHolder> {


    public CoushopListAdapter(List<CouponItem> data) {
        super(R.layout.re_cou_shop_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItem item) {

    }
}
