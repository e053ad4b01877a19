/*
 * Binds each HomeBanner to a re_home_img_cell cell that shows only its image, loaded with
 * ImgDown.loadBanner.
 */
package com.alrovio.dcyj.main.page_home.home.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_home.home.bean.HomeBanner;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * One image cell of an entry grid.
 */
public class HomeImageCellAdapter extends BaseQuickAdapter<HomeBanner, BaseViewHolder> {

    public HomeImageCellAdapter(List<HomeBanner> data) {
        super(R.layout.re_home_img_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBanner item) {
        // Only img is shown here; the owning view's item click uses the rest of the banner to open
        // its link.
        ImgDown.loadBanner((ImageView) helper.getView(R.id.re_img_cell), item.img);
    }
}
