/*
 * Binds each HomeBanner to a re_home_shortcut cell showing its title as the name and its img as
 * the icon.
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
 * One shortcut cell: icon and name.
 */
public class HomeShortcutAdapter extends BaseQuickAdapter<HomeBanner, BaseViewHolder> {

    public HomeShortcutAdapter(List<HomeBanner> data) {
        super(R.layout.re_home_shortcut, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBanner item) {
        // The cell's label comes from the banner's title field, not from a separate name field.
        helper.setText(R.id.re_short_name, item.title);
        ImgDown.load((ImageView) helper.getView(R.id.re_short_img), item.img);
    }
}
