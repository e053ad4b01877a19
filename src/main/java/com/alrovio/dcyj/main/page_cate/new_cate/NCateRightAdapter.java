/*
 * Binds each sub-category bean to one re_ncate_right row. The row gets the bean's name as its text
 * and the bean's img loaded into its image view through ImgDown. The list passed to the
 * constructor becomes the adapter's data.
 */
package com.alrovio.dcyj.main.page_cate.new_cate;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_cate.new_cate.bean.NewCateBean;
import com.alrovio.dcyj.tools.ImgDown;

import java.util.List;

/**
 * Sub-categories of the checked first-level category: image and name.
 */
public class NCateRightAdapter extends BaseQuickAdapter<NewCateBean, BaseViewHolder> {

    public NCateRightAdapter(List<NewCateBean> data) {
        super(R.layout.re_ncate_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCateBean item) {
        helper.setText(R.id.re_ncate_right_txt, item.name);
        ImgDown.load((ImageView) helper.getView(R.id.re_ncate_right_img), item.img);
    }
}
