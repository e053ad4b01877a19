package com.alrovio.dcyj.module.place.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.module.place.bean.GiftGoodsList;
import com.alrovio.dcyj.tools.Arith;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange-purchase (换购) offers of the order confirmation (PlaceSureData.full_combination_gift_r):
 * one row per offer with its gift price and quantity; a tap picks or drops it. The picked offers
 * are sent as full_combination_gift_select and their price is added to the amount due; every
 * change is reported through the listener (100) so the totals are redrawn. Hidden without offers.
 */
public class SureHungouView extends BaseXViewGroup {

    private LinearLayout hg_list;
    private final List<GiftGoodsList> offers = new ArrayList<>();
    private final List<GiftGoodsList> picked = new ArrayList<>();

    public SureHungouView(Context context) {
        super(context);
    }

    public SureHungouView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SureHungouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SureHungouView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_sure_hungou;
    }

    @Override
    public void iniView() {
        super.iniView();
        hg_list = findViewById(R.id.hg_list);
        setVisibility(GONE);
    }

    /** New offers (a new quote): picks of offers still offered are kept. */
    public void setData(List<GiftGoodsList> list) {
        List<GiftGoodsList> keep = new ArrayList<>();
        offers.clear();
        if (list != null) {
            offers.addAll(list);
        }
        for (GiftGoodsList offer : offers) {
            for (GiftGoodsList old : picked) {
                if (old.getGoodsId() == offer.getGoodsId() && old.getCombinationId() == offer.getCombinationId()) {
                    keep.add(offer);
                }
            }
        }
        picked.clear();
        picked.addAll(keep);
        setVisibility(offers.isEmpty() ? GONE : VISIBLE);
        draw();
    }

    private void draw() {
        hg_list.removeAllViews();
        for (final GiftGoodsList offer : offers) {
            View row = View.inflate(getContext(), R.layout.item_sure_hungou, null);
            ((ImageView) row.findViewById(R.id.hg_check)).setImageResource(picked.contains(offer)
                    ? R.drawable.icon_checkbox_regist_h : R.drawable.icon_checkbox_cart_un);
            ((TextView) row.findViewById(R.id.hg_name)).setText(offer.getName());
            ((TextView) row.findViewById(R.id.hg_info)).setText("规格：" + offer.getSpecification()
                    + "  x" + Tools.subZeroAndDot(offer.getNumber()));
            ((TextView) row.findViewById(R.id.hg_price)).setText(BankTools.showRmbMoney(offer.getGiftPrice()));
            row.setOnClickListener(v -> {
                if (picked.contains(offer)) {
                    picked.remove(offer);
                } else {
                    picked.add(offer);
                }
                draw();
                if (getListener() != null) {
                    getListener().onCallback(100);
                }
            });
            hg_list.addView(row);
        }
    }

    /** Price of the picked offers: gift price times quantity, summed. */
    public double getStatePrice() {
        double price = 0;
        for (GiftGoodsList offer : picked) {
            price = Arith.add(price, Arith.mul(offer.getGiftPrice(), offer.getNumber()));
        }
        return price;
    }

    /** The picked offers, as sent to confirmOrder / submitOrder. */
    public List<GiftGoodsList> getStateList() {
        return new ArrayList<>(picked);
    }
}
