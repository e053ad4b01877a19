/*
 * Binds one goods card in a horizontal recommendation strip, sizing the card so three fit across
 * the screen and then filling its image, name, specification and price. Price display is left to
 * GoodsStatePriceClass.goods_show_price, with no second view passed in.
 */
package com.alrovio.dcyj.main.page_home.home.view.reco_four_list;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.x_bean.HomeXGoods;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.item.GoodsStatePriceClass;

import java.util.List;

public class HomeRecoFourItemAdapter extends BaseQuickAdapter<HomeXGoods, BaseViewHolder> {
    public HomeRecoFourItemAdapter(@Nullable List<HomeXGoods> data) {
        super(R.layout.re_reco_four_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeXGoods item) {
        try {
            // three items per screen width, minus 61dp of margins
            LinearLayout lay = helper.getView(R.id.reco_three_item);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // For example, a 1080px-wide screen where 61dp converts to 183px gives (1080 - 183) /
            // 3 = 299px per card.
            float w = ((float) (dm.widthPixels - DisplayUtil.dip2px(mContext, 61)) / (float) 3);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lay.getLayoutParams();
            params.width = (int) w;
            lay.setLayoutParams(params);
        }catch (Exception e){ LogUtils.e(e);}

        ImgDown.loadGoods((ImageView) helper.getView(R.id.reco_three_pic), item.pic);
        helper.setText(R.id.reco_three_name,item.name);
        helper.setText(R.id.reco_three_des,item.specification);
        GoodsStatePriceClass.goods_show_price(item,(TextView) helper.getView(R.id.tv_price),null);

    }
}
