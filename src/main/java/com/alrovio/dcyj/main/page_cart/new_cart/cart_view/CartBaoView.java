/*
 * Draws a package-group cart row from one CartItem. setData dereferences the three views that
 * iniView looks up, so iniView must have run first. setData writes the title and message. It then
 * inflates a fresh line layout for each CartGoods in the group and appends it to bao_goods. Each
 * line's price is the goods' unit price at the quantity shown, so the price can follow the temp
 * quantity from tier to tier.
 */
package com.alrovio.dcyj.main.page_cart.new_cart.cart_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.main.page_cart.bean.CartItem;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.Tools;

/**
 * Cart row of a package group (CartItem.type 5): the group's title and message, then one line per
 * goods of the package with its spec, price and quantity.
 */
public class CartBaoView extends BaseXViewGroup {
    private TextView bao_title;
    private TextView bao_msg;
    private LinearLayout bao_goods;

    public CartBaoView(Context context) {
        super(context);
    }

    public CartBaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartBaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CartBaoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cart_bao;
    }

    @Override
    public void iniView() {
        super.iniView();
        bao_title = findViewById(R.id.bao_title);
        bao_msg = findViewById(R.id.bao_msg);
        bao_goods = findViewById(R.id.bao_goods);
    }

    public void setData(CartItem item) {
        bao_title.setText(item.getTag());
        bao_msg.setText(item.getMsg());
        // A null or empty message hides the view completely, so no blank gap is left under the
        // title.
        bao_msg.setVisibility(android.text.TextUtils.isEmpty(item.getMsg()) ? GONE : VISIBLE);
        // Rows are recycled, so the goods lines are rebuilt on every bind.
        bao_goods.removeAllViews();
        // A group with no goods list keeps only its title and message, and the cleared container
        // stays empty.
        if (item.getList() == null) {
            return;
        }
        for (CartGoods goods : item.getList()) {
            // The line is inflated with a null parent, so it gets default layout params when
            // addView attaches it.
            View line = View.inflate(getContext(), R.layout.item_cart_bao_goods, null);
            ((TextView) line.findViewById(R.id.tv_name)).setText(goods.getName());
            ((TextView) line.findViewById(R.id.tv_model)).setText("规格：" + goods.getSpecification());
            // The temp quantity drives both the unit price and the count, so an unconfirmed
            // quantity change is already priced at its tier.
            double num = goods.getCartTempNumber();
            ((TextView) line.findViewById(R.id.tv_price)).setText(BankTools.showMoney(goods.getNumPrice(num), goods.getUnit()));
            ((TextView) line.findViewById(R.id.tv_num)).setText("x" + Tools.subZeroAndDot(num));
            bao_goods.addView(line);
        }
    }
}
