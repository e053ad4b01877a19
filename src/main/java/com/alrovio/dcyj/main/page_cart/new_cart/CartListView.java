package com.alrovio.dcyj.main.page_cart.new_cart;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;
import com.alrovio.dcyj.main.page_cart.bean.BaseCartBean;
import com.alrovio.dcyj.main.page_cart.bean.CartRoot;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's list: loads /api/cart/getCartList in one page, hands the rows to CartNewAdpater (no
 * header views, so a row's layout position is its index in CartListTool.getList()) and tells the
 * fragment to redraw its totals, coupon summary and check-all box.
 */
public class CartListView extends BaseLitsViewGroup {

    private NewCartFragment fragment;

    public CartListView(Context context) {
        super(context);
    }

    public CartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CartListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFragment(NewCartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cart tab and CartActivity each have a CartListView while CartListTool is static: the one
     * whose window the user sees is the one the tool works on.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            CartListTool.setView(this);
        }
    }

    /** The whole cart comes in one reply: pull to refresh, no "load more". */
    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new CartNewAdpater(new ArrayList<BaseCartBean>());
    }

    @Override
    protected void httpRequestData(final int page) {
        CommonApi.buildCartApi().submit(new RequestBack<ResponseData<CartRoot>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(ERR err) {
                hideLoading();
                CmToast.showLong(getContext(), "购物车获取失败,请检查网络是否通畅");
            }

            @Override
            public void onSuccess(ResponseData<CartRoot> data) {
                if (data.getCode() != 200 || data.getData() == null) {
                    hideLoading();
                    CmToast.showLong(getContext(), data.getMessage());
                    return;
                }
                List<BaseCartBean> rows = CartListTool.toRows(data.getData());
                // The whole cart is one page: current page = last page, so no "load more".
                simpleRequestData(rows, page, page);
                if (fragment != null && fragment.getView() != null) {
                    if (data.getData().coupon != null) {
                        // The fragment renders the hint as HTML, which needs a string.
                        if (data.getData().threshold_hint == null) {
                            data.getData().threshold_hint = "";
                        }
                        fragment.setCouPrice(data.getData());
                    }
                    fragment.setPrice(CartListTool.getAllPrice());
                    fragment.getIsCheck();
                }
            }
        });
    }
}
