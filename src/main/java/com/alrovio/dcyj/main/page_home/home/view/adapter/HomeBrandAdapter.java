/*
 * Binds one Brand into a re_home_brand cell: ImgDown loads its logo from img, and its name goes
 * into the text.
 */
package com.alrovio.dcyj.main.page_home.home.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.bean.Brand;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * One brand cell: logo and name.
 */
public class HomeBrandAdapter extends BaseQuickAdapter<Brand, BaseViewHolder> {

    /**
     * The adapter draws from the list passed in, so callers can change that list and then notify.
     */
    public HomeBrandAdapter(List<Brand> data) {
        super(R.layout.re_home_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Brand item) {
        // The cast is needed because ImgDown.load takes an ImageView.
        ImgDown.load((ImageView) helper.getView(R.id.re_brand_img), item.img);
        helper.setText(R.id.re_brand_name, item.name);
    }
}
