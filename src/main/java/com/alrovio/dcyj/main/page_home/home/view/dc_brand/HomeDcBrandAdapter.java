/*
 * Binds each Brand to a grid cell sized to a third of the given height, loading the brand image,
 * or a fixed icon for the entry whose isOut flag is set.
 */
package com.alrovio.dcyj.main.page_home.home.view.dc_brand;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.bean.Brand;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * 品牌正方形
 */
public class HomeDcBrandAdapter extends BaseQuickAdapter<Brand, BaseViewHolder> {
    /**
     * The height is read once here, so cells don't resize if the hosting list's height changes
     * later.
     */
    public HomeDcBrandAdapter(List<Brand> data, int rightViewheight) {
        super(R.layout.view_home_dc_brand_item, data);
        reh = rightViewheight;
    }

    int reh = 0;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Brand bean) {
        LinearLayout brandlay = baseViewHolder.getView(R.id.dc_brand_lyout);
        ViewGroup.LayoutParams params = brandlay.getLayoutParams();
        // Integer division, so a 600 px list gives 200 px cells, filling three rows of the
        // 3-column grid.
        params.height = reh / 3;
        brandlay.setLayoutParams(params);
        ImageView img = baseViewHolder.getView(R.id.dc_brand_img);
        if (bean.isOut) {
            ImgDown.load(img, R.drawable.icon_chome_brandout);
        }else {
            ImgDown.load(img, bean.img);
        }
    }
}
