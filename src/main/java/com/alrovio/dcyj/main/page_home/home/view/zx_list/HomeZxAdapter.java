/*
 * Binds each goods entry into one grid cell with its image, name, specification, price and, when
 * it applies, a struck-through older price. The cell height comes from the constructor, and a tap
 * opens a fixed route through SkipTools.
 */
package com.alrovio.dcyj.main.page_home.home.view.zx_list;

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

public class HomeZxAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {
    /**
     * Height in pixels given to every cell; ZxListBannerAdapter passes the grid's measured height
     * so that one row fills the page.
     */
    int reh=0;
    public HomeZxAdapter(List<HomeXGoods> data,int reh) {
        super(R.layout.view_home_zx_item, data);
        this.reh = reh;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {
        helper.addOnClickListener(R.id.zxli_lyout);
        ImgDown.load_home_goods150((ImageView) helper.getView(R.id.zxli_img),item.pic);
        helper.setText(R.id.zxli_name, item.name);
        helper.setText(R.id.zxli_des, item.specification);

        LinearLayout zxli_lyout = (LinearLayout)helper.getView(R.id.zxli_lyout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)zxli_lyout.getLayoutParams();
        // Overrides the cell's layout height on every bind.
        layoutParams.height = reh;
        zxli_lyout.setLayoutParams(layoutParams);
        zxli_lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SkipTools.skipNotif(getContext(),5,"/specialDistrictList?id=31");
            }
        });
        // Both prices stay 0 when their text fails to parse, which hides the older price below.
        double pric = 0;
        double oldPrice = 0;
        try {
            pric = Double.parseDouble(item.price);
            oldPrice = Double.parseDouble(item.crossed_price);
        } catch (Exception e) {
        }

        // When priceEnable is false, a fixed text replaces the price.
        if (item.priceEnable) {
            helper.setText(R.id.zxli_price, BankTools.showRmbMoney(pric));
        } else {
            helper.setText(R.id.zxli_price, "审核中");
        }
        // The older price shows only when it is above a nonzero price: price "10" with crossed
        // price "12" shows it, while price "0.005" or crossed price "10" hides it.
        if (item.priceEnable && pric > 0.009 && oldPrice > pric) {
            helper.setText(R.id.zxli_price_0, BankTools.showRmbMoney(oldPrice));
            TextView oldPrice1 = (TextView) helper.getView(R.id.zxli_price_0);
            oldPrice1.getPaint().setFlags(oldPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            helper.setVisible(R.id.zxli_price_0, true);
        } else {
            helper.setVisible(R.id.zxli_price_0, false);
        }
    }
}
