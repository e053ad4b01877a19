/*
 * Keeps a list shared with a ZoneCouponListAdapter in a horizontal RecyclerView. setData replaces
 * the list's contents and shows the view only when it is non-empty. A tap reads the coupon at that
 * position: coupons whose getReceive() is 1 are ignored, and others are sent by id to the receive
 * API. On a response with code 200, the same CouponItem object is marked received and the list is
 * redrawn. Any other code, or a failed request, only shows the server's or the error's message.
 */
package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneCouponListAdapter;
import com.alrovio.dcyj.module.coupon.CouponItem;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons of the promotion area in a horizontal strip (the coupon rows of the coupon zone). A tap
 * on one not yet received claims it (CommonApi.buildCouponreceiveApi); it then shows "已领取".
 * Hidden without coupons.
 */
public class HomeCouponsView extends BaseXViewGroup {

    private RecyclerView home_coupon_re;
    private List<CouponItem> itemList;
    private ZoneCouponListAdapter adapter;

    public HomeCouponsView(Context context) {
        super(context);
    }

    public HomeCouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeCouponsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_coupons;
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        // The adapter holds itemList itself, so setData must change it in place for
        // notifyDataSetChanged to show the new coupons.
        adapter = new ZoneCouponListAdapter(itemList);
    }

    @Override
    public void iniView() {
        super.iniView();
        home_coupon_re = findViewById(R.id.home_coupon_re);
        home_coupon_re.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        home_coupon_re.setAdapter(adapter);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CouponItem item = itemList.get(position);
                // 1 marks a coupon as received; tapping it again sends no request.
                if (item.getReceive() == 1) {
                    return;
                }
                claim(item);
            }
        });
    }

    public void setData(List<CouponItem> list) {
        itemList.clear();
        if (!ListUtils.isEmpty(list)) {
            itemList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        setVisibility(itemList.isEmpty() ? GONE : VISIBLE);
    }

    private void claim(final CouponItem item) {
        // The id goes out as a string; item is final so the callback can mark this exact object.
        CommonApi.buildCouponreceiveApi(item.getId() + "").submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // Only code 200 counts as a claim. Any other code leaves receive unchanged, so the
                // coupon can be tapped again.
                if (data.getCode() == 200) {
                    item.setReceive(1);
                    // Redrawing the list lets the adapter rebind this coupon with receive set to
                    // 1.
                    adapter.notifyDataSetChanged();
                    ToastUtils.show("领取成功");
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failed request leaves receive as it was.
                ToastUtils.show(err.msg);
            }
        });
    }
}
