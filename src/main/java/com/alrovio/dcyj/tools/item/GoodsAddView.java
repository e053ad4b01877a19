/*
 * Draws the add-to-cart button of a goods row: a cart icon in its normal or _un form, plus a badge
 * with the amount already in the cart. GoodsItemClass sets both parts on each bind, passing the
 * goods' stock test and its cart count.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.tools.Tools;

public class GoodsAddView extends BaseXViewGroup {

    private FrameLayout view_gadd_cart_lyout;
    private ImageView view_gadd_cart;
    private TextView view_gadd_num;

    public GoodsAddView(Context context) {
        super(context);
    }

    public GoodsAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsAddView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_add;
    }

    @Override
    public void iniView() {
        super.iniView();
        view_gadd_cart_lyout = findViewById(R.id.view_gadd_cart_lyout);
        view_gadd_cart = findViewById(R.id.view_gadd_cart);
        view_gadd_num = findViewById(R.id.view_gadd_num);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * true picks the normal cart drawable and false the _un one; GoodsItemClass passes quantity >
     * 0.
     */
    public void setCartImg(boolean isCanBut){
        if(isCanBut){
            view_gadd_cart.setImageResource(R.drawable.icon_add_cart);
        }else{
            view_gadd_cart.setImageResource(R.drawable.icon_add_cart_un);
        }
    }

    /**
     * A count above 99 shows "99+", so 150 and 99.5 both give "99+". A count above 0 and up to 99
     * shows "x" followed by the number as Tools.subZeroAndDot formats it. A count of 0 or less
     * hides the badge.
     */
    public void setCartNum(double cartNum){
        if(cartNum>0){
            if(cartNum>99){
                view_gadd_num.setText("99+");
            }else{
                view_gadd_num.setText("x"+Tools.subZeroAndDot(cartNum));
            }
            view_gadd_num.setVisibility(VISIBLE);
        }else{
            view_gadd_num.setVisibility(GONE);
        }
    }
}
