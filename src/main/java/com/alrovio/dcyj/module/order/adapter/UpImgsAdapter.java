/*
 * Renders a grid of upload slots from UpImgsBean items. An empty imgPath shows an add tile. A
 * filled one shows the loaded image with its own clear control.
 */
package com.alrovio.dcyj.module.order.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

public class UpImgsAdapter extends BaseQuickAdapter<UpImgsBean, BaseViewHolder> {
    public UpImgsAdapter(List<UpImgsBean> data) {
        super(R.layout.re_ximg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpImgsBean item) {
        // Add, clear and image-container clicks all go to the item-child click listener. The host
        // tells them apart by view id and position.
        helper.addOnClickListener(R.id.re_prop_add, R.id.re_prop_clear, R.id.re_prop_img_lyout);
        // TextUtils.isEmpty treats both null and "" as no image, so either one shows the add tile
        // and hides the image layout.
        if (TextUtils.isEmpty(item.imgPath)) {
            helper.setGone(R.id.re_prop_add, true);
            helper.setGone(R.id.re_prop_img_lyout, false);
        } else {
            helper.setGone(R.id.re_prop_add, false);
            helper.setGone(R.id.re_prop_img_lyout, true);
            ImgDown.load((ImageView) helper.getView(R.id.re_prop_img), item.imgPath);
        }
    }
}
