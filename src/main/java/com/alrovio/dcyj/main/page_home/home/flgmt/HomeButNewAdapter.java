/*
 * Binds each Goods into a grid cell with its image, name, and labelled specification, expiry and
 * maker text. The cell also gets an in-cart icon, a price, and at most one of two promotion
 * layouts, chosen from the label string.
 */
package com.alrovio.dcyj.main.page_home.home.flgmt;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.item.GoodsAddView;

import java.util.List;

public class HomeButNewAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public HomeButNewAdapter(List<Goods> data) {
        super(R.layout.item_view_home_bt_new_rx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {


        ImgDown.load((ImageView) helper.getView(R.id.home_but_img),item.getImg());
        helper.setText(R.id.home_but_name,item.getName());
        helper.setText(R.id.home_but_gg,"规格: "+item.getSpecification());
        helper.setText(R.id.home_but_xq,"效期: "+item.getExpirationDate());
        helper.setText(R.id.home_but_cj,"厂家: "+item.getManufacturerName());

        // Clicks on the cell and on the add button reach the owning fragment's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.home_but_lyout,R.id.home_but_add);

        // Positions 0 and 1 are the first row of ButNewfragment's two-column grid, and only they
        // show home_but_view. setGone with true makes a view visible; false sets it GONE.
        if(helper.getLayoutPosition() == 0||helper.getLayoutPosition() == 1){
            helper.setGone(R.id.home_but_view,true);
        }else {
            helper.setGone(R.id.home_but_view,false);
        }

        // These are plain substring tests. A label with "17" but not "4" shows hg, one with "4"
        // but not "17" shows mz, and "4,17" shows neither. "14" also counts as containing "4".
        if(item.getLabel().contains("17")&&!item.getLabel().contains("4")){
            helper.setGone(R.id.home_hg_lyout,true);
            helper.setText(R.id.home_hg_price, BankTools.showRmbMoney(item.getGiftPrice()));
            helper.setText(R.id.home_hg_msg,item.getGiftDesc());
        }else {
            helper.setGone(R.id.home_hg_lyout,false);
        }
        if(item.getLabel().contains("4")&&!item.getLabel().contains("17")){
            helper.setGone(R.id.home_mz_lyout,true);
            helper.setText(R.id.home_mz_msg,item.getGiftDesc());
        }else {
            helper.setGone(R.id.home_mz_lyout,false);
        }

        GoodsAddView home_but_add = helper.getView(R.id.home_but_add);
        home_but_add.setCartImg(item.getQuantity() > 0);//判断是否添加至购物车

        // Without an enabled price, a fixed review-pending text replaces the amount.
        if(item.isPriceEnable()){
            helper.setText(R.id.home_but_price, BankTools.showRmbMoney(item.getSellingPrice()));
        }else {
            helper.setText(R.id.home_but_price,"审核中");
        }
    }
}
