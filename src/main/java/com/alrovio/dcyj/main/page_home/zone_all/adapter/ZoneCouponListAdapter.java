/*
 * Binds one coupon card per CouponItem. The card shows the face value as money, the coupon name,
 * and the threshold line "满X可用", where X is getUseCondition passed through Tools.subZeroAndDot. A
 * received marker is toggled by whether getReceive equals 1.
 */
package com.alrovio.dcyj.main.page_home.zone_all.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.module.coupon.CouponItem;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.List;

public class ZoneCouponListAdapter extends BaseQuickAdapter<CouponItem, BaseViewHolder> {

    public ZoneCouponListAdapter(List<CouponItem> list) {
        super(R.layout.re_zone_coupon, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItem item) {
        helper.setText(R.id.re_zcou_price, BankTools.showRmbMoney(item.getDenomination()));
        helper.setText(R.id.re_zcou_name, item.getName());
        helper.setText(R.id.re_zcou_mk, "满" + Tools.subZeroAndDot(item.getUseCondition())
                + "可用");
        // Only the value 1 passes true to setGone; every other receive value passes false.
        if (item.getReceive() == 1) {
            helper.setGone(R.id.re_zcou_ylq, true);
        } else {
            helper.setGone(R.id.re_zcou_ylq, false);
        }
    }

}
