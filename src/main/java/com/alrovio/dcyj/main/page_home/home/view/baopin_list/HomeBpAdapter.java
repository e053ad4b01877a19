/*
 * Renders one grid cell per goods item on a banner page: image, name, specification, price and,
 * when higher, a struck-through crossed price. Every cell is forced to the height passed in at
 * construction, and a tap opens the same fixed route through SkipTools.
 */
package com.alrovio.dcyj.main.page_home.home.view.baopin_list;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.SkipTools;

import java.util.List;

public class HomeBpAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {

    public HomeBpAdapter(List<HomeXGoods> list, int re_height) {
        super(R.layout.view_home_bp_item, list);
        this.reh = re_height;
    }

    /**
     * Height in pixels applied to each cell's root layout. Field initializers run before the rest
     * of the constructor body, so the value set in the constructor is kept.
     */
    int reh = 0;

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {

        helper.addOnClickListener(R.id.zxli_lyout);

        //商品图
        ImgDown.load_home_goods150((ImageView) helper.getView(R.id.zxli_img), item.pic);
        //名称
        helper.setText(R.id.zxli_name, item.name);
        //描述
        helper.setText(R.id.zxli_des, item.specification);

        LinearLayout zxli_lyout = helper.getView(R.id.zxli_lyout);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) zxli_lyout.getLayoutParams();
        // Each cell takes the full measured height of the RecyclerView, so a single row of cells
        // spans the whole list.
        linearParams.height = reh;
        zxli_lyout.setLayoutParams(linearParams);

        zxli_lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SkipTools.skipNotif(getContext(), 5, "/specialDistrictList?id=29");
            }
        });

        //价格
        double price0 = 0.00;
        double price_01 = 0.00;
        // Parsing stops at the first failure. With price "12.5" and crossed_price "abc", price0 is
        // 12.5 and price_01 stays 0.0, so no crossed price shows. If price itself fails to parse,
        // both stay 0.0.
        try {
            price0 = Double.parseDouble(item.price);
            price_01 = Double.parseDouble(item.crossed_price);
        } catch (Exception e) {
        }
        if (item.priceEnable) {
            helper.setText(R.id.zxli_price, BankTools.showRmbMoney(price0));
        } else {
            helper.setText(R.id.zxli_price, "审核中");
        }
        // The crossed price appears only when prices are enabled, the price is above 0.009 (so
        // 0.00 never qualifies) and the crossed value exceeds it, e.g. 12.5 against 15.0. In every
        // other case it is hidden.
        if (item.priceEnable && price0 > 0.009 && price_01 > price0) {
            helper.setText(R.id.zxli_price_0, BankTools.showRmbMoney(price_01));
            TextView crossed = helper.getView(R.id.zxli_price_0);
            crossed.getPaint().setFlags(crossed.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setVisible(R.id.zxli_price_0, true);
        } else {
            helper.setVisible(R.id.zxli_price_0, false);
        }
    }
}
