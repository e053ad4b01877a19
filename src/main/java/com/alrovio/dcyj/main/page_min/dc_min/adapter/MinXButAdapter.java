/*
 * Binds menu entries to a list item layout. For each MenuItem it loads the icon through ImgDown
 * into the item image and shows menuName as the title; the list goes straight to the
 * BaseQuickAdapter constructor.
 */
package com.alrovio.dcyj.main.page_min.dc_min.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_min.min.bean.MenuItem;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * 菜单适配器
 */
public class MinXButAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public MinXButAdapter(List<MenuItem> data) {
        super(R.layout.re_minx_but_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuItem bean) {
        //图片
        ImgDown.load((ImageView) holder.getView(R.id.mix_but_img), bean.icon);
        //标题
        holder.setText(R.id.mix_but_name, bean.menuName);
    }
}
