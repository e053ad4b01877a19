/*
 * Draws the sort bar of the goods list and reports each tab tap to the listener from the base
 * class, with code 101, the tab index and the sort direction. The four sort tabs keep the selected
 * index and a direction. The filter tab (index 4) only reports and changes neither.
 */
package com.alrovio.dcyj.main.page_home.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

/**
 * 商品列表排序栏: tabs 0 综合, 1 销量, 2 价格, 3 新品 and 4 筛选. A tap calls back
 * onCallback(101, tab, direction); tapping the selected tab again flips the direction
 * (1 descending, 2 ascending). GoodsListActivity sets itself as the listener.
 */
public class GoodsTopView extends BaseXViewGroup {
    private TextView[] tabs;
    private int current = 0;
    /**
     * Either 1 or 2; it is reset to 1 whenever another sort tab is picked.
     */
    private int direction = 1;

    public GoodsTopView(Context context) {
        super(context);
    }

    public GoodsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_top;
    }

    @Override
    public void iniView() {
        super.iniView();
        tabs = new TextView[]{findViewById(R.id.gtop_tab_0), findViewById(R.id.gtop_tab_1),
                findViewById(R.id.gtop_tab_2), findViewById(R.id.gtop_tab_3), findViewById(R.id.gtop_tab_4)};
        showTabs();
    }

    @Override
    protected void initListener() {
        super.initListener();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    onTab(index);
                }
            });
        }
    }

    private void onTab(int index) {
        if (index != 4) {
            // Example: on tab 0, tapping 2 selects it with direction 1, shown as "价格 ↓". Tapping 2
            // again flips it to 2, shown as "价格 ↑", and a third tap goes back to 1.
            if (index == current) {
                direction = direction == 1 ? 2 : 1;
            } else {
                current = index;
                direction = 1;
            }
            showTabs();
        }
        // A tap on the filter tab reports whatever direction the current sort tab has.
        getListener().onCallback(101, index, direction);
    }

    private void showTabs() {
        String[] names = {"综合", "销量", "价格", "新品"};
        // Only the four sort tabs are relabelled; the filter tab keeps its layout text and colour.
        for (int i = 0; i < 4; i++) {
            boolean sel = i == current;
            // Tab 0 never shows an arrow, even though its direction still flips on repeat taps.
            String arrow = sel && i != 0 ? (direction == 2 ? " ↑" : " ↓") : "";
            tabs[i].setText(names[i] + arrow);
            tabs[i].setTextColor(getContext().getColor(sel ? R.color.C1 : R.color.C2));
        }
    }
}
