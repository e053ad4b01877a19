/*
 * A row widget that shows a gift-purchase strip for one live-goods item and opens a detail popup
 * when the strip is tapped. iniView binds the four child views from view_goods_live_item_but, so
 * setData must run after it. setData then decides visibility from is_gift_purchase: values 1 and 2
 * show the strip, and every other value hides it.
 */
package com.alrovio.dcyj.main.page_home.live_new.view.but;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class GoodsItemLiveButView extends BaseXViewGroup {

    private LinearLayout live_but_lyout;
    private TextView live_but_ok;
    private TextView live_but_msg;
    private TextView live_tabs_text;

    public GoodsItemLiveButView(Context context) {
        super(context);
    }

    public GoodsItemLiveButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemLiveButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsItemLiveButView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_live_item_but;
    }

    @Override
    public void iniView() {
        super.iniView();
        live_tabs_text = findViewById(R.id.live_tabs_text);
        live_but_lyout = findViewById(R.id.live_but_lyout);
        live_but_msg = findViewById(R.id.live_but_msg);
        live_but_ok = findViewById(R.id.live_but_ok);
    }

    public void setData(VideoPShopBean item) {
        if (item.is_gift_purchase == 1 || item.is_gift_purchase == 2) {
            try {
                live_but_lyout.setVisibility(VISIBLE);
                // If tags is null or empty, get(0) throws before the click listener is attached.
                // The catch then hides the strip, so a gift item with no tag shows nothing and
                // cannot be tapped.
                live_tabs_text.setText(item.tags.get(0));
                live_but_msg.setText(item.giftDesc);
                live_but_lyout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The popup gets the same bean object captured by this call to setData, so
                        // it shows that bean's tag and giftDesc as they are at tap time.
                        GoodsLiveButPop liveButPop = new GoodsLiveButPop(getContext(), item);
                        liveButPop.show();
                    }
                });
            } catch (Exception e) {
                live_but_lyout.setVisibility(GONE);
            }
        } else {
            live_but_lyout.setVisibility(GONE);
        }
    }
}
