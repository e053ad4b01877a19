/*
 * Binds the rows of one combination group by view type, and the constructor maps each type to its
 * own layout. Goods rows only draw their state and register child clicks. Gift and pool rows build
 * and send their own requests. The gift and pool requests share CartBack, which reloads the whole
 * cart after any server answer, so the group is redrawn from the server's data rather than from
 * the objects edited here.
 */
package com.alrovio.dcyj.main.page_cart.new_cart.cart_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.main.page_cart.bean.BaseCartBean;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartItem;
import com.alrovio.dcyj.main.page_cart.bean.CartZhInfoBean;
import com.alrovio.dcyj.main.page_cart.new_cart.CartListTool;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.Tools;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;

import java.util.List;

/**
 * Rows inside one combination group (CartListZhView): 21 a goods line (its quantity and check
 * clicks go to CartListZhView through the child-click listener), 23 the group's discount gifts
 * (discountType 3; "添加" sends addDiscountGift), 24 the group's gift pool (discountType 4;
 * open / close sends combinations/open). Both requests reload the cart when they return.
 */
public class CartListZhAdpater extends BaseMultiItemQuickAdapter<BaseCartBean, BaseViewHolder> {

    public CartListZhAdpater(List<BaseCartBean> data) {
        super(data);
        // The item type comes from each BaseCartBean, and it selects both the layout and the
        // branch in convert.
        addItemType(21, R.layout.item_cart_zh_goods);
        addItemType(23, R.layout.item_cart_zh_gift);
        addItemType(24, R.layout.item_cart_zh_pool);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCartBean item) {
        // The casts depend on the type: a 21 row carries a CartGoods, and 23 and 24 rows carry the
        // group's CartItem. A row of any other type is left unbound.
        switch (helper.getItemViewType()) {
            case 21:
                bindGoods(helper, (CartGoods) item.baseBean);
                break;
            case 23:
                bindGifts(helper, (CartItem) item.baseBean);
                break;
            case 24:
                bindPool(helper, (CartItem) item.baseBean);
                break;
        }
    }

    private void bindGoods(BaseViewHolder helper, CartGoods goods) {
        // Registers the ids whose clicks reach the adapter's child-click listener. Nothing in this
        // method changes the goods.
        helper.addOnClickListener(R.id.et_num_in, R.id.iv_btn_cut, R.id.iv_btn_add, R.id.check_0);
        helper.setImageResource(R.id.check_0, goods.getSelection() == 1
                ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);
        ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img), goods.getThumbnail());
        helper.setText(R.id.tv_name, goods.getName());
        helper.setText(R.id.tv_company, "厂家：" + goods.getManufacturerName());
        helper.setText(R.id.tv_model, "规格：" + goods.getSpecification());
        // The price and the quantity field both use the temp quantity, so they agree with each
        // other before the server confirms the change.
        double num = goods.getCartTempNumber();
        helper.setText(R.id.tv_price, BankTools.showMoney(goods.getNumPrice(num), goods.getUnit()));
        helper.setText(R.id.et_num_in, Tools.subZeroAndDot(num + ""));
        // The flag only picks the active or greyed icons. The minus and plus clicks are registered
        // either way.
        if (goods.getIsUpdateNumber() == 1) {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_cut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_add);
        } else {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_uncut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_unadd);
        }
    }

    /** One line per discount gift of the group; "添加" adds it at its gift price. */
    private void bindGifts(BaseViewHolder helper, final CartItem group) {
        LinearLayout list = helper.getView(R.id.ll_gift);
        // Clears lines left from a previously bound group before this group's gifts are added.
        list.removeAllViews();
        if (group.getGiftList() == null) {
            return;
        }
        for (final CartZhInfoBean gift : group.getGiftList()) {
            View row = View.inflate(mContext, R.layout.item_cart_zh_gift_row, null);
            ((TextView) row.findViewById(R.id.tv_name)).setText(gift.name);
            ((TextView) row.findViewById(R.id.tv_info)).setText("x" + Tools.subZeroAndDot(gift.number + ""));
            ((TextView) row.findViewById(R.id.tv_price)).setText(BankTools.showRmbMoney(gift.giftPrice));
            row.findViewById(R.id.tv_btn_add).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Copies the group's combination id and discount type onto the gift at click
                    // time, because addDiscountGift is built from the gift alone.
                    gift.combinationId = group.getCombinationId();
                    gift.discountType = group.getDiscountType();
                    CommonApi.addDiscountGift(gift).submit(new CartBack());
                }
            });
            list.addView(row);
        }
    }

    /** The pool is open when openStatus is 1; the button asks for the other state. */
    private void bindPool(BaseViewHolder helper, final CartItem group) {
        // Read at bind time. The button label keeps this value until the reload rebinds the row.
        final boolean open = group.getGiftPool().openStatus == 1;
        helper.setText(R.id.tv_btn_open, open ? "关闭赠品池" : "开启赠品池");
        helper.getView(R.id.tv_btn_open).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Writes the requested state into the group before cartOpen builds its request
                // from it. For example, an openStatus of 1 becomes 0 to close the pool.
                group.getGiftPool().openStatus = open ? 0 : 1;
                CommonApi.cartOpen(group).submit(new CartBack());
            }
        });
    }

    /** Answer of a combination request: the server's message on failure, then the cart reloads. */
    private class CartBack extends RequestBack<ResponseData<Object>> {
        @Override
        public void onStart() {
        }

        @Override
        public void onFailed(ERR err) {
            // A network failure only shows a toast and does not reload the cart.
            CmToast.showLong(mContext, "操作失败,请检查网络是否通畅");
        }

        @Override
        public void onSuccess(ResponseData<Object> data) {
            // Only a non-200 answer shows a message. A success is silent.
            if (data.getCode() != 200) {
                CmToast.showLong(mContext, data.getMessage());
            }
            // Reloads on every server answer, so the group is redrawn from the server's state even
            // when the request was refused.
            CartListTool.reload();
        }
    }
}
