/*
 * Binds the shopping-cart rows through the multi-type adapter. Each BaseCartBean carries an item
 * type and a baseBean payload, and convert picks the binding for that type. Group headers and the
 * two goods types cast the payload to CartItem or CartGoods; the other row types hand their
 * CartItem to a custom view. Both goods types share setData, which fills text, price, quantity
 * controls and promotion labels, then rebuilds two child containers with views built by getZpView
 * and getPirceView. Child clicks are only registered here; they reach whatever listener is set on
 * the adapter.
 */
package com.alrovio.dcyj.main.page_cart.new_cart;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.PlaceGoods;
import com.alrovio.dcyj.main.page_cart.bean.BaseCartBean;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartItem;
import com.alrovio.dcyj.main.page_cart.bean.MultiPrice;
import com.alrovio.dcyj.main.page_cart.new_cart.cart_view.CartBaoView;
import com.alrovio.dcyj.main.page_cart.new_cart.cart_view.CartListZhView;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabsView;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表适配器
 */
public class CartNewAdpater extends BaseMultiItemQuickAdapter<BaseCartBean, BaseViewHolder> {

    /**
     * Registers a layout per item type; types 1 and 4 share one goods layout and differ only in
     * how convert binds them.
     */
    public CartNewAdpater(List<BaseCartBean> data) {
        super(data);

        addItemType(3, R.layout.item_cart_group);
        addItemType(1, R.layout.item_cart_goods_new);
        addItemType(4, R.layout.item_cart_goods_new);
        addItemType(2, R.layout.item_cart_goods_new_zh);
        addItemType(5, R.layout.item_cart_goods_new_bao);
        addItemType(100, R.layout.view_line_10dp);

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseCartBean item) {
        // Dispatches on the registered item type, and each case casts baseBean to the class that
        // type implies, so a mismatched payload throws ClassCastException. Type 100 has no case,
        // so the divider row is left exactly as inflated.
        switch (helper.getItemViewType()) {
            case 3:
                helper.addOnClickListener(R.id.tv_btn_clear);
                CartItem bean = (CartItem) item.baseBean;
                helper.setText(R.id.tv_tag, bean.getTag());
                helper.setText(R.id.tv_info, bean.getMsg());
                // setGone(id, true) makes a view visible and false hides it, so only a group
                // tagged 失效 shows the clear button. Both branches are needed because rows are
                // recycled.
                if ("失效".equals(bean.getTag())) {
                    helper.setGone(R.id.tv_btn_clear, true);
                } else {
                    helper.setGone(R.id.tv_btn_clear, false);
                }
                break;
            case 1:
                CartGoods goods = (CartGoods) item.baseBean;
                // These children report taps to the adapter's child-click listener; type 4 rows
                // register none, so taps on their children are not reported there.
                helper.addOnClickListener(R.id.check_0, R.id.iv_btn_cut, R.id.et_num_in,
                        R.id.iv_btn_add, R.id.ll_item, R.id.tv_delete, R.id.cart_select_zp);
                // A selection of 1 draws the checked icon; any other value draws the empty box.
                if (goods.getSelection() == 1) {
                    helper.setImageResource(R.id.check_0, R.drawable.icon_checkbox_regist_h);
                } else {
                    helper.setImageResource(R.id.check_0, R.drawable.icon_checkbox_cart_un);
                }
                helper.setBackgroundRes(R.id.ll_item, R.drawable.bg_cart_group_middle);
                setData(helper, goods);
                break;
            case 2:
                CartItem bean3 = (CartItem) item.baseBean;
                ((CartListZhView) helper.getView(R.id.cart_list_zhview)).setZhList(bean3, helper.getLayoutPosition());
                break;
            case 5:
                CartItem bean8 = (CartItem) item.baseBean;
                ((CartBaoView) helper.getView(R.id.cart_bao_view)).setData(bean8);
                break;
            case 4:
                CartGoods goods6 = (CartGoods) item.baseBean;
                // Type 4 always shows an unchecked box, hides the quantity controls and uses the
                // unable background, then reuses the same field binding as type 1.
                helper.setImageResource(R.id.check_0, R.drawable.icon_checkbox_cart_un);
                helper.setGone(R.id.ll_num, false);
                helper.setBackgroundRes(R.id.ll_item, R.drawable.bg_cart_group_middle_unable);
                setData(helper, goods6);
                break;
        }
    }

    /**
     * Every optional block below is explicitly shown or hidden in both branches, so a recycled
     * view never keeps the previous goods' state. The label list is built only to choose the gift
     * activity title further down.
     */
    private void setData(BaseViewHolder helper, CartGoods goods) {
        GoodsTabsView view = helper.getView(R.id.cart_tabs);
        List<String> tags = new ArrayList<>();
        if (goods.getGoodsLabels() != null) {
            for (CartGoods.GoodsLabelsBean s : goods.getGoodsLabels()) {
                // Label types become strings so they can be matched with contains against codes
                // such as "17" and "4".
                tags.add(s.getType() + "");
            }
        }
        view.setCatGoods(goods);
        ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img), goods.getThumbnail());
        helper.setText(R.id.tv_name, goods.getName());
        helper.setText(R.id.tv_company, "厂家：" + goods.getManufacturerName());
        helper.setText(R.id.tv_model, "规格：" + goods.getSpecification());
        // A packages value of zero or less is displayed as 1.
        helper.setText(R.id.tv_zbz, "中包装：" + (goods.getPackages() > 0 ? Tools.subZeroAndDot(goods.getPackages() + "") : "1"));
        helper.setText(R.id.tv_date, TextUtils.isEmpty(goods.getExpirationDate()) ? "效期：无" : "效期：" + goods.getExpirationDate());
        // The price comes from the goods for its current cart quantity, and that same quantity
        // fills the number field below.
        double price = goods.getNumPrice(goods.getCartTempNumber());
        helper.setText(R.id.tv_price, BankTools.showMoney(price, goods.getUnit()));
        helper.setText(R.id.et_num_in, Tools.subZeroAndDot(goods.getCartTempNumber() + ""));
        helper.setGone(R.id.is_yhj, !goods.isCouponEnabled());

        // The limit label shows only when a limit is set and differs from the stock number. For
        // example, limit 5 with stock 20 shows it, while limit 5 with stock 5, or limit 0, hides
        // it.
        if (goods.getRestrictBuyNumber() > 0 && goods.getRestrictBuyNumber() != goods.getStockNum()) {
            helper.setGone(R.id.tv_xg, true);
            helper.setText(R.id.tv_xg, "限购：" + goods.getRestrictBuyNumber());
        } else {
            helper.setGone(R.id.tv_xg, false);
        }
        if (goods.getIsUpdateNumber() == 1) {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_cut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_add);
        } else {
            helper.setImageResource(R.id.iv_btn_cut, R.drawable.icon_goods_num_uncut);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_goods_num_unadd);
        }

        // The 阶梯价 block needs basket type 4 and a non-empty message; if either is missing, it is
        // hidden.
        if (goods.getBasketType() == 4 && !TextUtils.isEmpty(goods.getMsg())) {
            helper.setGone(R.id.ll_activit_jtj, true);
            helper.setText(R.id.tv_activit_name_jtj, "阶梯价");
            helper.setText(R.id.tv_activit_info_jtj, goods.getMsg());
        } else {
            helper.setGone(R.id.ll_activit_jtj, false);
        }

        // A discount price of zero or less hides the 到手价 label.
        if (goods.getDiscountPrice() > 0) {
            helper.setGone(R.id.tv_price_dsj, true);
            helper.setText(R.id.tv_price_dsj, "到手价：" + BankTools.showRmbMoney(goods.getDiscountPrice()));
        } else {
            helper.setGone(R.id.tv_price_dsj, false);
        }

        if (goods.getVogueRule() != null) {
            helper.setGone(R.id.ll_activit_bpj, true);
            helper.setText(R.id.tv_activit_name_bpj, "爆品金");
            helper.setText(R.id.tv_activit_info_bpj, goods.getVogueRule().getMsg());
        } else {
            helper.setGone(R.id.ll_activit_bpj, false);
        }

        // A null or empty gift list hides both the activity block and the gift selector. Otherwise
        // the title comes from the labels, with 17 checked before 4, so goods carrying both show
        // 换购, and neither gives an empty title.
        if (goods.getGiftGoodsViews() == null || goods.getGiftGoodsViews().size() <= 0) {
            helper.setGone(R.id.ll_activit, false);
            helper.setGone(R.id.cart_select_zp, false);
        } else {
            helper.setGone(R.id.ll_activit, true);
            if (tags.contains("17")) {
                helper.setText(R.id.tv_activit_name, "换购");
            } else if (tags.contains("4")) {
                helper.setText(R.id.tv_activit_name, "买赠");
            } else {
                helper.setText(R.id.tv_activit_name, "");
            }
            if (!ListUtils.isEmpty(goods.getGiftGoodsViews())) {
                helper.setText(R.id.tv_activit_info, goods.getGiftGoodsViews().get(0).getRemark());
            } else {
                helper.setText(R.id.tv_activit_info, "");
            }

            // The selector appears only when the first gift's goods id differs from its gift id.
            // getZpView uses the same test to show its detail area.
            if (!ListUtils.isEmpty(goods.getGiftGoodsViews())
                    && goods.getGiftGoodsViews().get(0).getGoodsId() != goods.getGiftGoodsViews().get(0).getGiftId()) {
                helper.setGone(R.id.cart_select_zp, true);
            } else {
                helper.setGone(R.id.cart_select_zp, false);
            }
        }

        LinearLayout llayoutZp = helper.getView(R.id.ll_zp);
        // Cleared on every bind because the container belongs to a recycled view; without this,
        // gift rows from earlier items would pile up.
        llayoutZp.removeAllViews();
        // Only the first gift is rendered, and only while gift_select is 1.
        if (goods.getGift_select() == 1 && !ListUtils.isEmpty(goods.getGiftGoodsViews())) {
            llayoutZp.addView(getZpView(goods.getGiftGoodsViews().get(0)));
        }

        LinearLayout layoutBaojia = helper.getView(R.id.ll_bc);
        // The price list gets the same clear-and-rebuild: one child per MultiPrice entry, in list
        // order, with the container hidden when the list is null or empty.
        if (ListUtils.isEmpty(goods.getMultiPrice())) {
            layoutBaojia.setVisibility(View.GONE);
            layoutBaojia.removeAllViews();
        } else {
            layoutBaojia.setVisibility(View.VISIBLE);
            layoutBaojia.removeAllViews();
            for (int i = 0; i < goods.getMultiPrice().size(); i++) {
                layoutBaojia.addView(getPirceView(goods.getMultiPrice().get(i)));
            }
        }
    }

    /**
     * Inflates one gift row, without a parent, for the ll_zp container in setData.
     */
    private View getZpView(PlaceGoods.GiftGoods goods) {
        View view = View.inflate(mContext, R.layout.view_cart_zp, null);
        TextView tv3 = view.findViewById(R.id.tv_zp_name);
        TextView tv0 = view.findViewById(R.id.tv_zp_num);
        TextView tv4 = view.findViewById(R.id.tv_zp_price);
        TextView tv1 = view.findViewById(R.id.tv_zp_gg);
        TextView tv2 = view.findViewById(R.id.tv_zp_xq);
        TextView tvCj = view.findViewById(R.id.tv_zp_cj);
        LinearLayout layout = view.findViewById(R.id.ll_zp_mx);

        tv3.setText(goods.getName());
        tv0.setText("X" + goods.getGiveawayQuantity());
        // The amount is quantity times unit gift price; for example, 3 × 2.5 gives 7.5 before
        // formatting.
        tv4.setText(BankTools.showRmbMoney(goods.getGiveawayQuantity() * goods.getGiftPrice()));
        tv1.setText("规格：" + goods.getSpecification());
        tv2.setText(TextUtils.isEmpty(goods.getExpiration_date()) ? "效期：无" : "效期：" + goods.getExpiration_date());
        tvCj.setText("厂家：" + goods.getManufacturer_name());
        // The detail area is hidden when the gift id equals the goods id.
        layout.setVisibility(goods.getGoodsId() == goods.getGiftId() ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Builds one row per price entry: the title, the formatted price, the count prefixed with x,
     * and an icon chosen by whether coupons apply to that price.
     */
    private View getPirceView(MultiPrice price) {
        View view = View.inflate(mContext, R.layout.view_cart_ptj, null);
        TextView tv1 = view.findViewById(R.id.tv_tjmc);
        TextView tv2 = view.findViewById(R.id.tv_tj);
        TextView tv3 = view.findViewById(R.id.tv_tjsl);
        ImageView tv4 = view.findViewById(R.id.tv_kyq);
        if (price.isCouponEnabled()) {
            ImgDown.load(tv4, R.drawable.icon_djg_kyq);
        } else {
            ImgDown.load(tv4, R.drawable.icon_djg_bkyq);
        }

        tv1.setText(price.getTitle());
        tv2.setText(BankTools.showRmbMoney(price.getPrice()));
        tv3.setText("x" + price.getNumber());
        return view;
    }
}
