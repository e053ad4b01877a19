/*
 * Shows a fixed set of tag badges, each a TextView in the view_old_tabs layout, and toggles them
 * from a list of tag code strings. iniView looks the badges up into fields and setTabs reads those
 * fields, so setTabs needs iniView to have run first. Each badge is visible exactly when the list
 * contains its code. Codes with no badge here, such as 15 or 20, are ignored.
 */
package com.alrovio.dcyj.main.page_cart.new_cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;

import java.util.List;

public class TabsView extends BaseXViewGroup {
    /**
     * There is one field per badge, named after the code it answers to; codes 15, 20 and 22 to 30
     * have no field.
     */
    private TextView tvTag2;
    private TextView tvTag1;
    private TextView tvTag3;
    private TextView tvTag4;
    private TextView tvTag5;
    private TextView tvTag6;
    private TextView tvTag7;
    private TextView tvTag8;
    private TextView tvTag9;
    private TextView tvTag10;
    private TextView tvTag11;
    private TextView tvTag12;
    private TextView tvTag13;
    private TextView tvTag14;
    private TextView tvTag16;
    private TextView tvTag17;
    private TextView tvTag18;
    private TextView tvTag19;
    private TextView tvTag31;
    private TextView tvTag32;
    private TextView tvTag21;
    private TextView tv_name;

    public TabsView(Context context) {
        super(context);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Resolves each badge from the inflated layout. A lookup yields null if its id is absent from
     * view_old_tabs, and setTabs would then dereference that null.
     */
    @Override
    public void iniView() {
        super.iniView();
        tvTag2 = findViewById(R.id.tv_tag_2);
        tvTag3 = findViewById(R.id.tv_tag_3);
        tvTag1 = findViewById(R.id.tv_tag_1);
        tvTag4 = findViewById(R.id.tv_tag_4);
        tvTag5 = findViewById(R.id.tv_tag_5);
        tvTag6 = findViewById(R.id.tv_tag_6);
        tvTag7 = findViewById(R.id.tv_tag_7);
        tvTag8 = findViewById(R.id.tv_tag_8);
        tvTag9 = findViewById(R.id.tv_tag_9);
        tvTag10 = findViewById(R.id.tv_tag_10);
        tvTag11 = findViewById(R.id.tv_tag_11);
        tvTag12 = findViewById(R.id.tv_tag_12);
        tvTag13 = findViewById(R.id.tv_tag_13);
        tvTag14 = findViewById(R.id.tv_tag_14);
        tvTag16 = findViewById(R.id.tv_tag_16);
        tvTag17 = findViewById(R.id.tv_tag_17);
        tvTag18 = findViewById(R.id.tv_tag_18);
        tvTag19 = findViewById(R.id.tv_tag_19);
        tvTag31 = findViewById(R.id.tv_tag_31);
        tvTag32 = findViewById(R.id.tv_tag_32);
        tvTag21 = findViewById(R.id.tv_tag_21);
    }

    /**
     * This layout must contain every tv_tag_ id looked up in iniView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_old_tabs;
    }

    /**
     * Matching uses exact string equality per element, so "1" does not show badge 10 and
     * duplicates change nothing. A null list throws, and an empty one hides every badge. Every
     * badge is set on each call, so no earlier state survives.
     */
    public void setTabs(List<String> tList) {
        tvTag1.setVisibility(tList.contains("1") ? View.VISIBLE : View.GONE);
        tvTag2.setVisibility(tList.contains("2") ? View.VISIBLE : View.GONE);
        tvTag3.setVisibility(tList.contains("3") ? View.VISIBLE : View.GONE);
        tvTag4.setVisibility(tList.contains("4") ? View.VISIBLE : View.GONE);
        tvTag5.setVisibility(tList.contains("5") ? View.VISIBLE : View.GONE);
        tvTag6.setVisibility(tList.contains("6") ? View.VISIBLE : View.GONE);
        tvTag7.setVisibility(tList.contains("7") ? View.VISIBLE : View.GONE);
        tvTag8.setVisibility(tList.contains("8") ? View.VISIBLE : View.GONE);
        tvTag9.setVisibility(tList.contains("9") ? View.VISIBLE : View.GONE);
        tvTag10.setVisibility(tList.contains("10") ? View.VISIBLE : View.GONE);
        tvTag11.setVisibility(tList.contains("11") ? View.VISIBLE : View.GONE);
        tvTag12.setVisibility(tList.contains("12") ? View.VISIBLE : View.GONE);
        tvTag13.setVisibility(tList.contains("13") ? View.VISIBLE : View.GONE);
        tvTag14.setVisibility(tList.contains("14") ? View.VISIBLE : View.GONE);
        tvTag16.setVisibility(tList.contains("16") ? View.VISIBLE : View.GONE);
        tvTag17.setVisibility(tList.contains("17") ? View.VISIBLE : View.GONE);
        tvTag18.setVisibility(tList.contains("18") ? View.VISIBLE : View.GONE);
        tvTag19.setVisibility(tList.contains("19") ? View.VISIBLE : View.GONE);
        // Visibility changes never reorder badges; their order on screen comes from the layout,
        // not from the order of these calls.
        tvTag31.setVisibility(tList.contains("31") ? View.VISIBLE : View.GONE);
        tvTag32.setVisibility(tList.contains("32") ? View.VISIBLE : View.GONE);
        tvTag21.setVisibility(tList.contains("21") ? View.VISIBLE : View.GONE);
    }
}
