/*
 * Shows a discount badge computed from a goods item's selling price and its after-discount price,
 * or hides itself. The view starts hidden after inflation, and setData hides it again before
 * checking, so a reused row never keeps an old badge.
 */
package com.alrovio.dcyj.main.page_home.goods_list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.Tools;

/**
 * 商品图左上角折扣角标: the discount the after-coupon price gives on the selling price, e.g. 8.5折.
 * Hidden when prices are not visible or there is no lower after-discount price.
 */
public class GoodsLeftView extends BaseXViewGroup {
    private TextView gleft_txt;

    public GoodsLeftView(Context context) {
        super(context);
    }

    public GoodsLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsLeftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_left;
    }

    @Override
    public void iniView() {
        super.iniView();
        gleft_txt = findViewById(R.id.gleft_txt);
        setVisibility(GONE);
    }

    public void setData(Goods goods) {
        setVisibility(GONE);
        if (goods == null || !goods.isPriceEnable() || TextUtils.isEmpty(goods.getAfter_discount_price())) return;
        double sell, after;
        // If either price is not a number, or is null, parsing throws and the badge stays hidden.
        try {
            sell = Double.parseDouble(goods.getSellingPrice());
            after = Double.parseDouble(goods.getAfter_discount_price());
        } catch (Exception e) {
            return;
        }
        // Only a real reduction is shown. A selling price of about zero would blow up the ratio,
        // and an after price equal to or above the selling price is no discount.
        if (sell <= 0.009 || after <= 0 || after >= sell) return;
        // The ratio is taken in tenths and rounded. Sell 100 and after 85 give 85, shown as 8.5.
        // Sell 30 and after 20 give 66.67, which rounds to 67, so 6.7.
        double zk = Math.round(after / sell * 100) / 10.0;
        gleft_txt.setText(Tools.subZeroAndDot(zk) + "折");
        setVisibility(VISIBLE);
    }
}
