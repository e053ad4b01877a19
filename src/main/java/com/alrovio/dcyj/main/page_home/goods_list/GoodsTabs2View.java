/*
 * Shows a row of colored code tags, either for a Goods item or from a list of code strings. Only
 * the codes "41" and "40" produce a tag, each with its own text and color. The view hides itself
 * after inflation and on each update, and becomes visible again only if at least one tag was
 * added.
 */
package com.alrovio.dcyj.main.page_home.goods_list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evil.rlayout.RoundTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的tabs
 */
public class GoodsTabs2View extends BaseXViewGroup {

    private FlexboxLayout view_tabs_lyout;

    public GoodsTabs2View(Context context) {
        super(context);
    }

    public GoodsTabs2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTabs2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsTabs2View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tabs;
    }

    @Override
    public void iniView() {
        super.iniView();
        view_tabs_lyout = findViewById(R.id.view_tabs_lyout);
        // The view starts hidden so it takes no space before any tags are set.
        setVisibility(GONE);
    }


    public void setGoods(Goods bean) {
        List<String> strings = new ArrayList<>();
        // Tag order follows this check order, so "41" always comes before "40" when both are
        // present.
        if (!TextUtils.isEmpty(bean.getZsm())) strings.add("41");
        if (!TextUtils.isEmpty(bean.getYbm())) strings.add("40");
        setTabs(strings);

    }


    public void setTabs(List<String> codes) {
        setTabs(codes, 0);
    }

    /**
     * Old tags are removed and the view hidden before any early return, so an empty or null list
     * clears the row. For example, ["40", "99"] adds one tag, because "99" yields null, and the
     * view then shows.
     */
    public void setTabs(List<String> codes, int textSize) {
        view_tabs_lyout.removeAllViews();
        setVisibility(GONE);
        if (ListUtils.isEmpty(codes)) return;
        for (int i = 0; i < codes.size(); i++) {
            View view = getView(codes.get(i), textSize);
            if (!(view == null)) view_tabs_lyout.addView(view);
        }
        if (view_tabs_lyout.getChildCount() != 0) setVisibility(VISIBLE);

    }

    /**
     * A textSize of 0 keeps the size set in the layout. Any code other than "41" or "40" returns
     * null, and the caller skips it.
     */
    private View getView(String code, int textSize) {
        View view = inflate(getContext(), R.layout.re_tabs, null);
        RoundTextView textView = view.findViewById(R.id.tabs_text);
        if (textSize != 0) {
            textView.setTextSize(textSize);
        }
        switch (code) {
            case "41":
                textView.setText("追溯码");
                textView.setTextColor(Color.parseColor("#FB8580"));
                // The background is the same color as the text and stroke, with a low alpha prefix
                // so it shows as a light tint.
                textView.setBackgroundColor(Color.parseColor("#1aFB8580"));
                textView.setStrokeColor(Color.parseColor("#FB8580"));
                break;

            case "40":
                textView.setText("医保码");
                textView.setTextColor(Color.parseColor("#0BDBBC"));
                textView.setBackgroundColor(Color.parseColor("#1a0BDBBC"));
                textView.setStrokeColor(Color.parseColor("#0BDBBC"));

                break;


            default:
                return null;
        }


        return view;
    }


}
