/*
 * A popup that repeats one live-goods item's first tag and gift description in a single inflated
 * row, with a close button. The constructor passes its varargs to BaseXPopup. iniCreateData stores
 * the first argument as the bean, initView binds the container and the close button, and initData
 * fills the container. initData therefore relies on iniCreateData having stored the bean first.
 */
package com.alrovio.dcyj.main.page_home.live_new.view.but;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class GoodsLiveButPop extends BaseXPopup {

    private LinearLayout pop_but_lyout;
    private ImageView pop_but_clear;
    private VideoPShopBean msgList;

    public GoodsLiveButPop(Context context, Object... objects) {
        super(context, 1, objects);
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        // objects must hold at least one element, and the first must be a VideoPShopBean, or this
        // line throws.
        msgList = (VideoPShopBean) objects[0];
    }

    @Override
    protected void initView() {
        super.initView();
        pop_but_lyout = findViewById(R.id.pop_but_lyout);
        pop_but_clear = findViewById(R.id.pop_but_clear);
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first means a repeated initData replaces the row instead of stacking a second
        // one.
        pop_but_lyout.removeAllViews();
        pop_but_lyout.addView(getButView(msgList));
        pop_but_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    private View getButView(VideoPShopBean item) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_live_but_item, null);
        TextView pop_but_label = view.findViewById(R.id.pop_but_label);
        TextView pop_but_msg = view.findViewById(R.id.pop_but_msg);
        try {
            pop_but_label.setText(item.tags.get(0));
            pop_but_msg.setText(item.giftDesc);
        } catch (Exception e) {
            hide();
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_live_but_goods;
    }
}
