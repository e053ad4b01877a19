/*
 * Draws the image block of a goods card: the product picture, a discount side view, a status
 * marker, one of two gift banners and an out-of-stock overlay. iniView binds the child views from
 * the layout. setData relies on those bindings and fills them from one Goods; GoodsItemView calls
 * it each time a row is bound. Both banners and the overlay are set to visible or gone on every
 * call, so a reused view never keeps a previous item's banners.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabsView;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsLeftView;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.Tools;

public class GoodsItemImgView extends BaseXViewGroup {
    private RelativeLayout regm_hg_lyout;

    private TextView regm_hg_msg, regm_hg_price;
    //满赠
    private TextView regm_mz_msg;
    private RelativeLayout regm_mz_lyout;
    private ImageView regm_img_error, regm_xq_img;
    private ImageView regm_img;
    private GoodsLeftView regm_view_zk;
    private GoodsTabsView regm_tabs;

    public GoodsItemImgView(Context context) {
        super(context);
    }

    public GoodsItemImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsItemImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsItemImgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Layout that the base view group inflates for this block.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_item_img;
    }

    @Override
    public void iniView() {
        super.iniView();
        regm_hg_lyout = findViewById(R.id.regm_hg_lyout);
        regm_mz_lyout = findViewById(R.id.regm_mz_lyout);
        regm_hg_price = findViewById(R.id.regm_hg_price);
        regm_hg_msg = findViewById(R.id.regm_hg_msg);
        regm_mz_msg = findViewById(R.id.regm_mz_msg);
        regm_img_error = findViewById(R.id.regm_img_error);
        regm_xq_img = findViewById(R.id.regm_xq_img);
        regm_img = findViewById(R.id.regm_img);
        regm_view_zk = findViewById(R.id.regm_view_zk);
        regm_tabs = findViewById(R.id.regm_tabs);
    }

    public void setData(Goods item) {
        ImgDown.load(regm_img, item.getImg());
        regm_view_zk.setData(item);
        Tools.isGoodsSoon(item, regm_xq_img);
        // Labels are matched as substrings, so this banner needs "17" present and "4" absent. A
        // label of "17" shows it with the gift price, and a label holding both shows neither
        // banner. A label such as "14" also counts as containing "4".
        if (item.getLabel().contains("17") && !item.getLabel().contains("4")) {
            regm_hg_lyout.setVisibility(View.VISIBLE);
            regm_hg_price.setText(BankTools.showRmbMoney(item.getGiftPrice()));
            regm_hg_msg.setText(item.getGiftDesc());
        } else {
            regm_hg_lyout.setVisibility(View.GONE);
        }
        //满赠
        if (item.getLabel().contains("4") && !item.getLabel().contains("17")) {
            regm_mz_lyout.setVisibility(View.VISIBLE);
            regm_mz_msg.setText(item.getGiftDesc());
        } else {
            regm_mz_lyout.setVisibility(View.GONE);
        }

        // Zero or negative stock shows the overlay; the same threshold is used by
        // GoodsStateClass.show_error and blocks the popup in GoodsItemGo.goods_add.
        if (item.getQuantity() <= 0.0) {
            regm_img_error.setVisibility(View.VISIBLE);
        } else {
            regm_img_error.setVisibility(View.GONE);
        }
    }
}
