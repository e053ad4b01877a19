package com.alrovio.dcyj.main.page_min.demand;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;

import java.io.File;
import java.util.List;

/**
 * Picture grid of a purchase request: the add tile (child click re_prop_add) and picked pictures
 * with a remove button (child click re_prop_clear).
 */
public class XImgsAdapter extends BaseQuickAdapter<XImgsBean, BaseViewHolder> {

    public XImgsAdapter(List<XImgsBean> data) {
        super(R.layout.re_prop_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XImgsBean item) {
        helper.setGone(R.id.re_prop_add, item.type);
        helper.setGone(R.id.re_prop_img, !item.type);
        helper.setGone(R.id.re_prop_clear, !item.type);
        if (!item.type) {
            ImageView img = helper.getView(R.id.re_prop_img);
            Glide.with(img.getContext()).load(new File(item.imgPath)).into(img);
        }
        helper.addOnClickListener(R.id.re_prop_add);
        helper.addOnClickListener(R.id.re_prop_clear);
    }
}
