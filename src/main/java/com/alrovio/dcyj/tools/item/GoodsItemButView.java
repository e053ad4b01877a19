/*
 * Shows a gift-description strip under a goods row, with a button that opens GoodsButPop for the
 * item. Each setData call decides whether the strip is visible and attaches a new click listener
 * bound to that item.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.zone_all.pop.GoodsButPop;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

public class GoodsItemButView extends BaseXViewGroup {

    private LinearLayout regmn_but_lyout;
    private TextView regmn_but_msg,regmn_but_ok;

    public GoodsItemButView(Context context) {
        super(context);
    }

    public GoodsItemButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsItemButView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_item_but;
    }

    @Override
    public void iniView() {
        super.iniView();
        regmn_but_lyout = findViewById(R.id.regmn_but_lyout);
        regmn_but_msg = findViewById(R.id.regmn_but_msg);
        regmn_but_ok=findViewById(R.id.regmn_but_ok);
    }

    public void setData(Goods item){
        // The strip shows when the label contains "4", or when it contains "17" and the gift text
        // is non-empty. With "4" and empty text the strip still shows with an empty message, and a
        // tap gives the no-description toast instead of the popup.
        if(item.getLabel().contains("4")||(item.getLabel().contains("17")&&!TextUtils.isEmpty(item.getGiftDesc()))){
            regmn_but_lyout.setVisibility(VISIBLE);
            regmn_but_msg.setText(item.getGiftDesc());
            // The listener is replaced on every visible bind, so a recycled view opens the popup
            // for its current item.
            regmn_but_ok.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if(TextUtils.isEmpty(item.getGiftDesc())){
                        ToastUtils.show("暂无说明");
                        return;
                    }
                    new GoodsButPop(getContext(),item).show();
                }
            });
        }else{
            regmn_but_lyout.setVisibility(GONE);
        }
    }
}
