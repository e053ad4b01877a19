/*
 * Draws each first-level category from its isCheck flag alone. The highlight only moves after the
 * fragment resets the flags and calls notifyDataSetChanged.
 */
package com.alrovio.dcyj.main.page_cate.new_cate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.main.page_cate.new_cate.bean.NewCateBean;

import java.util.List;

/**
 * First-level categories; the checked one is highlighted.
 */
public class NCateLeftAdapter extends BaseQuickAdapter<NewCateBean, BaseViewHolder> {

    public NCateLeftAdapter(List<NewCateBean> data) {
        super(R.layout.re_ncate_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCateBean item) {
        helper.setText(R.id.re_ncate_left_txt, item.name);
        // The text colour, the background and the marker all switch together on isCheck.
        helper.setTextColor(R.id.re_ncate_left_txt, mContext.getResources().getColor(item.isCheck ? R.color.C1 : R.color.C2));
        helper.setBackgroundColor(R.id.re_ncate_left_txt, mContext.getResources().getColor(item.isCheck ? R.color.ncate_left_check : R.color.ncate_left_bg));
        // setGone makes the marker visible only on the checked row and removes it from layout on
        // the others.
        helper.setGone(R.id.re_ncate_left_mark, item.isCheck);
    }
}
