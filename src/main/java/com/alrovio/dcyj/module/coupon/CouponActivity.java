/*
 * Lists the coupons the user can still use. One request for status 0 fills a BaseQuickAdapter. The
 * empty view stays switched off until a successful reply arrives, so the empty layout does not
 * show while loading or after a failed request. A reply that is not 200, or that has no body,
 * shows the server message. A network failure shows a fixed toast. Each row shows the face value,
 * the name, the spending threshold and, when a date is present, the validity period.
 */
package com.alrovio.dcyj.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.bean.base.PageResult;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: the user's usable coupons (/property/CouponList, status 0).
 */
public class CouponActivity extends BaseXActivity {
    /** Status sent for the coupons the user can still use. */
    private static final int STATUS_USABLE = 0;

    /**
     * Plain launch with no extras; the screen reads nothing from its intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    private RecyclerView coupon_re;
    private MyCouponAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("我的优惠券");
        // Built here because initView attaches it to the list, so initCreate has to run first; it
        // starts with an empty list so the RecyclerView has data to bind before the reply.
        adapter = new MyCouponAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        super.initView();
        coupon_re = findViewById(R.id.coupon_re);
        coupon_re.setLayoutManager(new LinearLayoutManager(this));
        coupon_re.setAdapter(adapter);
        // The empty view is attached now but disabled on the next line, so the empty layout is not
        // shown while the first request is still running.
        adapter.setEmptyView(View.inflate(this, R.layout.view_goods_list_empty, null));
        adapter.isUseEmpty(false);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        // The list is fetched once in this screen, and no later page is requested.
        CommonApi.buildCouponsApi(STATUS_USABLE, 0).submit(new RequestBack<ResponseData<PageResult<CouponItem>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<PageResult<CouponItem>> data) {
                hideLoadingView();
                // Both checks are needed: a 200 with a null body goes to the else branch and only
                // shows the message.
                if (data.getCode() == 200 && data.getData() != null) {
                    // The empty view is switched on only after a real reply, so an empty result
                    // shows the empty layout but loading does not.
                    adapter.isUseEmpty(true);
                    List<CouponItem> list = data.getData().getData();
                    // A null inner list becomes an empty one, so the adapter always gets a list
                    // and can show its empty view.
                    adapter.setNewData(list == null ? new ArrayList<>() : list);
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show("查询失败,请检查网络是否通畅");
            }
        });
    }

    private static class MyCouponAdapter extends BaseQuickAdapter<CouponItem, BaseViewHolder> {
        MyCouponAdapter(List<CouponItem> data) {
            super(R.layout.item_my_coupon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponItem item) {
            helper.setText(R.id.mcou_price, BankTools.showRmbMoney(item.getDenomination()));
            helper.setText(R.id.mcou_name, item.getName());
            helper.setText(R.id.mcou_mk, "满" + Tools.subZeroAndDot(item.getUseCondition()) + "可用");
            // The period row is hidden only when both dates are empty; BaseQuickAdapter's setGone
            // takes a "visible" flag, so true shows the view.
            boolean hasTime = !TextUtils.isEmpty(item.getStartTime()) || !TextUtils.isEmpty(item.getEndTime());
            helper.setGone(R.id.mcou_time, hasTime);
            if (hasTime) helper.setText(R.id.mcou_time, item.getStartTime() + " 至 " + item.getEndTime());
        }
    }
}
