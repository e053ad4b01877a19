/*
 * A horizontal strip of the coupons on offer on the goods page. itemList is shared by the adapter
 * and the click handler: setData replaces it and hands the same list to the adapter, so tap
 * positions line up with the cards shown. A tap on a coupon whose receive is not 1 sends a claim.
 * On success the coupon is marked claimed in place and the strip redraws. iniCreate builds the
 * adapter, which iniView attaches and initListener listens to.
 */
package com.alrovio.dcyj.module.goods.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneCouponListAdapter;
import com.alrovio.dcyj.module.coupon.CouponItem;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券: the coupons on offer, as a strip of the zone coupon cards; tapping an unclaimed one claims
 * it. Hidden when there are none.
 */
public class GdelCouponView extends BaseXViewGroup {
    private RecyclerView gdel_coupon_re;
    private ZoneCouponListAdapter adapter;
    /**
     * The list the adapter displays; tap positions index into it.
     */
    private List<CouponItem> itemList;

    public GdelCouponView(Context context) {
        super(context);
    }

    public GdelCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdelCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GdelCouponView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        // Built with the same list, so before any setData the handler and the adapter share one
        // empty list.
        adapter = new ZoneCouponListAdapter(itemList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_coupon;
    }

    @Override
    public void iniView() {
        super.iniView();
        gdel_coupon_re = findViewById(R.id.gdel_coupon_re);
        gdel_coupon_re.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Stops the strip from passing nested scroll events to the page around it.
        gdel_coupon_re.setNestedScrollingEnabled(false);
        gdel_coupon_re.setAdapter(adapter);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                CouponItem item = itemList.get(position);
                // A tap on a coupon already claimed sends no request.
                if (item.getReceive() == 1) return;
                receive(item);
            }
        });
    }

    public void setData(List<CouponItem> list) {
        // Null becomes an empty list, and any other list is used as it is, so claims later change
        // the caller's coupon objects.
        itemList = list == null ? new ArrayList<>() : list;
        adapter.setNewData(itemList);
        // An empty list hides the whole strip.
        setVisibility(ListUtils.isEmpty(itemList) ? GONE : VISIBLE);
    }

    private void receive(final CouponItem item) {
        // The coupon id is sent as text.
        CommonApi.buildCouponreceiveApi(item.getId() + "").submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                if (data.getCode() == 200) {
                    // The item is changed in place, so the redraw shows it as claimed and later
                    // taps stop at the receive check.
                    item.setReceive(1);
                    adapter.notifyDataSetChanged();
                    CmToast.showLong(getContext(), "领取成功");
                } else {
                    // On a non-200 reply the item stays unclaimed, so the user can tap again.
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "领取失败,请检查网络是否通畅");
            }
        });
    }
}
