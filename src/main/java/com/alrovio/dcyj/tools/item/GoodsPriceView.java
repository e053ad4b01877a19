/*
 * Shows the price line of a goods card: an optional label naming the kind of price, the current
 * price and a struck-through original price. iniView binds the three text views and styles the
 * original price. showPrice picks the label from the activity type and the promotion fields. Both
 * showPrice and showButPrice pass the two price views to GoodsStatePriceClass.goods_show_price,
 * which sets their text and visibility.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;

public class GoodsPriceView extends BaseXViewGroup {
    private TextView regm_price_txt, regm_prcie, regm_yprice;

    public GoodsPriceView(Context context) {
        super(context);
    }

    public GoodsPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsPriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_price;
    }

    @Override
    public void iniView() {
        super.iniView();
        regm_prcie = findViewById(R.id.regm_prcie);
        regm_yprice = findViewById(R.id.regm_yprice);
        regm_price_txt = findViewById(R.id.regm_price_txt);
        // Strike-through is added to the existing paint flags. The original price starts
        // hidden until goods_show_price decides.
        regm_yprice.getPaint().setFlags(regm_yprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        regm_yprice.setVisibility(View.GONE);
    }

    /**
     * Updates only the two prices and leaves the label as it was.
     */
    public void showButPrice(Goods item) {
        GoodsStatePriceClass.goods_show_price(item, regm_prcie, regm_yprice);
    }

    public void showPrice(Goods item) {
        switch (item.getAc_type()) {
            case 1:
                regm_price_txt.setText("拼团价");
                regm_price_txt.setVisibility(View.VISIBLE);
                break;
            case 2:
                regm_price_txt.setText("秒杀价");
                regm_price_txt.setVisibility(View.VISIBLE);
                break;
            // Other types get the promotion label only when a promotion pre-time is set and the
            // promotion price is above zero; e.g. a pre-time with a price of 0.0 hides it.
            // Clearing the text as well as hiding it leaves no stale label on a reused view.
            default:
                //活动价
                if (!TextUtils.isEmpty(item.getPromotionPreTime()) && item.getPromotionPrice() > 0.0) {
                    regm_price_txt.setText("活动价");
                    regm_price_txt.setVisibility(View.VISIBLE);
                } else {
                    regm_price_txt.setText("");
                    regm_price_txt.setVisibility(View.GONE);
                }
                break;
        }

        // Runs after the label in every branch, so both prices are refreshed whatever the type.
        GoodsStatePriceClass.goods_show_price(item, regm_prcie, regm_yprice);
    }

}
