/*
 * A row naming the combination deal the goods belongs to. setData stores the goods and shows the
 * row only when it has a positive deal id and a non-empty name. The click listener, set in
 * initListener, reads the stored goods when tapped, so the most recent setData decides which deal
 * opens. NoDoubleClickListener filters repeated taps.
 */
package com.alrovio.dcyj.module.goods.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.full_list.bean.GoodsDetail;
import com.alrovio.dcyj.module.relation.RelationDetailActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

/**
 * 组合套餐: the combination deal the goods belongs to; tapping it opens the deal's goods.
 * Hidden when the goods is in no combination.
 */
public class GDelZuheView extends BaseXViewGroup {
    private TextView gdel_zuhe_name;
    /**
     * The last value given to setData, which may be null; the click handler reads it.
     */
    private GoodsDetail goods;

    public GDelZuheView(Context context) {
        super(context);
    }

    public GDelZuheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelZuheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GDelZuheView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_zuhe;
    }

    @Override
    public void iniView() {
        super.iniView();
        gdel_zuhe_name = findViewById(R.id.gdel_zuhe_name);
        setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A tap before any setData, or after setData(null), does nothing.
                if (goods == null) return;
                // The id is turned into text by concatenation: for example, 12 becomes "12".
                RelationDetailActivity.start(getContext(), goods.getCombinationSaleId() + "", goods.getCombinationSaleName());
            }
        });
    }

    public void setData(GoodsDetail goods) {
        // Stored before the checks, so the listener never holds a goods older than the last call.
        this.goods = goods;
        // For example, an id of 0 or an empty name hides the row.
        if (goods == null || goods.getCombinationSaleId() <= 0 || TextUtils.isEmpty(goods.getCombinationSaleName())) {
            setVisibility(GONE);
            return;
        }
        gdel_zuhe_name.setText(goods.getCombinationSaleName());
        setVisibility(VISIBLE);
    }
}
