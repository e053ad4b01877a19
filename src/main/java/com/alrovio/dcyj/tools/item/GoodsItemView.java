/*
 * Builds a full goods list row by combining the image block, price view, tab views, button view
 * and add button, all filled from one Goods in setData. The row keeps the bound Goods so that its
 * own click listeners can hand it back through the base view's listener, with START_DEL for the
 * row body and START_CART for the add button. Inside an adapter, setData also registers those two
 * ids with the view holder so the adapter's child-click handler receives them.
 * GoodsItemGo.goods_start_go maps those ids to opening and adding. stateType can hide the purchase
 * controls.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabs2View;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabsView;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class GoodsItemView extends BaseXViewGroup {
    /**
     * Callback codes sent together with the current Goods; START_DEL is what a tap on the row body
     * sends.
     */
    public static final int START_DEL = 101;
    public static final int START_CART = 102;
    /**
     * Last Goods passed to setData; the click listeners read it at tap time, so a tap before any
     * setData sends null.
     */
    private Goods goods;
    private LinearLayout regm_lyout;
    private TextView regm_name, regm_cj, regm_gg, regm_xq, regm_pt_xg, regm_syu, regm_cprice;
    private GoodsAddView regm_add;
    private GoodsItemButView goods_but_view;
    private GoodsTabsView regm_tab;
    private GoodsTabs2View regm_tabs2;
    private GoodsItemImgView goods_img_view;
    private GoodsPriceView regm_price_view;

    public GoodsItemView(Context context) {
        super(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_item;
    }

    @Override
    public void iniView() {
        super.iniView();
        regm_lyout = findViewById(R.id.regm_lyout);
        regm_name = findViewById(R.id.regm_name);
        regm_cj = findViewById(R.id.regm_cj);
        regm_gg = findViewById(R.id.regm_gg);
        regm_xq = findViewById(R.id.regm_xq);
        regm_pt_xg = findViewById(R.id.regm_pt_xg);
        regm_syu = findViewById(R.id.regm_syu);
        regm_cprice = findViewById(R.id.regm_cprice);
        regm_add = findViewById(R.id.regm_add);
        goods_but_view = findViewById(R.id.goods_but_view);
        regm_tab = findViewById(R.id.regm_tab);
        regm_tabs2 = findViewById(R.id.regm_tabs2);
        goods_img_view = findViewById(R.id.goods_img_view);
        regm_price_view = findViewById(R.id.regm_price_view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        regm_lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getListener().onCallback(START_DEL, goods);
            }
        });
        regm_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getListener().onCallback(START_CART, goods);
            }
        });
    }


    public void setData(Goods item, BaseViewHolder holder) {
        this.goods = item;
        // Any exception stops the remaining binds and is only logged, so views after the failing
        // step keep whatever an earlier item put in them.
        try {
            // A null holder skips adapter registration and leaves only the listeners set in
            // initListener.
            if (holder != null) holder.addOnClickListener(R.id.regm_lyout, R.id.regm_add);
            regm_tab.setMargin(0);
            regm_tab.setGoods(item);
            //标题
            regm_name.setText(item.getName());
            //厂家
            regm_cj.setText(item.getManufacturerName());
            //规格
            regm_gg.setText("规格: " + (TextUtils.isEmpty(item.getSpecification()) ? "暂无" : item.getSpecification()));
            //效期
            regm_xq.setText("效期: " + (!TextUtils.isEmpty(item.getExpirationDate()) ? item.getExpirationDate() : "暂无"));
            // Fills the purchase-limit line for activity types 1 and 2 and hides both views for
            // any other type.
            GoodsStateClass.show_ptxg(item, regm_pt_xg, regm_syu);
            //优惠活动
            regm_tabs2.setGoods(item);
            //券后
            GoodsStateClass.show_quanhou(item, regm_cprice);
            // Sets the price label first and then the current and original prices from the same
            // item.
            regm_price_view.showPrice(item);
            // The image block decides the gift banners and the out-of-stock overlay from the same
            // item.
            goods_img_view.setData(item);
            goods_but_view.setData(item);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void stateType(int type) {
        // Only type 2 changes anything, and nothing here makes the views visible again, so once
        // hidden they stay hidden for this view even if it is later called with another type.
        if (type == 2) {
            goods_but_view.setVisibility(View.GONE);
            regm_add.setVisibility(View.GONE);
        }
    }
}
