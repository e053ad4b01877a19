/*
 * Shows a horizontal strip of coupons that the user can claim, either all unclaimed ones at once
 * through the zone_coup_lq button or one at a time by tapping an item. getCoupenList fetches the
 * list, and setData shows the view only when the list has items; otherwise it stays hidden as
 * iniView left it. Claiming goes through getCoup, which reloads the list on success so the claimed
 * states are refreshed. iniCreate must run before iniView and initListener, because it creates the
 * item list and adapter that they use.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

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
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 优惠券View
 */
public class ZoneCouponView extends BaseXViewGroup {
    private RecyclerView zone_coup_re;
    private ImageView zone_coup_lq;

    /**
     * Backing list read by both click handlers. setData replaces it with the server list, so the
     * handlers index the same list the adapter was last given.
     */
    private List<CouponItem> itemList;
    private ZoneCouponListAdapter adapter;

    public ZoneCouponView(Context context) {
        super(context);
    }

    public ZoneCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneCouponView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zone_coupon;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        adapter = new ZoneCouponListAdapter(itemList);
    }

    @Override
    public void iniView() {
        super.iniView();

        zone_coup_lq = findViewById(R.id.zone_coup_lq);
        zone_coup_re = findViewById(R.id.zone_coup_re);

        zone_coup_re.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        zone_coup_re.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so this horizontal list takes no part in the enclosing
        // page's nested scroll.
        zone_coup_re.setNestedScrollingEnabled(false);

        // Starts hidden; only a non-empty result in setData makes it visible.
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        zone_coup_lq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Collects the id of every item whose receive flag is not 1. For example, flags 1,
                // 0, 2 give the ids of the second and third items. If every item is already
                // claimed, no request is sent.
                List<Integer> couponIds = new ArrayList<>();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getReceive() != 1) {
                        couponIds.add(itemList.get(i).getId());
                    }
                }
                if (!ListUtils.isEmpty(couponIds)) {
                    getCoup(couponIds);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item whose receive flag equals 1 is taken as already claimed, so tapping it
                // does nothing.
                if (itemList.get(position).getReceive() == 1) {
                    return;
                }
                List<Integer> couponIds = new ArrayList<>();
                couponIds.add(itemList.get(position).getId());
                if (!ListUtils.isEmpty(couponIds)) {
                    getCoup(couponIds);
                }
            }
        });
    }


    private void setData(List<CouponItem> data) {
        // An empty result hides the whole strip rather than showing an empty list, and the
        // previous items stay in the adapter.
        if (ListUtils.isEmpty(data)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.itemList = data;
            adapter.setNewData(this.itemList);
        }
    }


    /**
     * 获取优惠券列表
     */
    public void getCoupenList() {
        CommonApi.buildProCoupenList().submit(new RequestBack<ResponseData<List<CouponItem>>>() {
            @Override
            public void onSuccess(ResponseData<List<CouponItem>> data) {
                // Any code other than 200, and any failure, leaves the view and its list
                // unchanged.
                if (data.getCode() == 200) {
                    setData(data.getData());
                }
            }

            @Override
            public void onFailed(ERR err) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * 领取优惠券
     *
     * @param couponIds 优惠券ID列表
     */
    private void getCoup(List<Integer> couponIds) {
        CommonApi.buildCouponReceiveAllApi(couponIds).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onSuccess(ResponseData<String> data) {
                // On success the list is requested again so the shown receive states are reloaded
                // from the server.
                if (data.getCode() == 200) {
                    getCoupenList();
                    CmToast.showLong(getContext(), "领取成功");
                } else {
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "领取失败,请检查网络是否通畅");
            }

            @Override
            public void onStart() {

            }
        });
    }
}
