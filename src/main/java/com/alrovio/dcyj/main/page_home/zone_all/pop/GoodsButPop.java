package com.alrovio.dcyj.main.page_home.zone_all.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

/**
 * 活动说明: the gift / exchange rule of one goods item (its gift description), from the goods
 * card's activity row.
 */
public class GoodsButPop extends BaseXPopup {
    private TextView gbut_title, gbut_name, gbut_msg, gbut_ok;
    private Goods goods;

    public GoodsButPop(Context context, Goods goods) {
        super(context, 1, goods);
    }

    @Override
    public void iniCreateData(Object... args) {
        super.iniCreateData(args);
        goods = (Goods) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_goods_but;
    }

    @Override
    protected void initView() {
        super.initView();
        gbut_title = findViewById(R.id.gbut_title);
        gbut_name = findViewById(R.id.gbut_name);
        gbut_msg = findViewById(R.id.gbut_msg);
        gbut_ok = findViewById(R.id.gbut_ok);
        // Label 4 is a gift (买赠) and 17 an exchange purchase (换购), as on the goods cards.
        gbut_title.setText(goods.getLabel() != null && goods.getLabel().contains("4") ? "买赠说明" : "换购说明");
        gbut_name.setText(goods.getName());
        gbut_msg.setText(goods.getGiftDesc());
    }

    @Override
    protected void initListener() {
        super.initListener();
        gbut_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }
}
