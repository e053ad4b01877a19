/*
 * Binds each string of a list into a re_pop_blist row and marks the row whose string equals the
 * selected text in colour C1, all others in C3. setText must run before any row binds, because
 * convert calls text.equals and a null text would throw.
 */
package com.alrovio.dcyj.module.order.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;

import java.util.List;

public class ButListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String text;

    public ButListAdapter(List<String> data) {
        super(R.layout.re_pop_blist, data);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.re_blist_text, item);
        // setGone with false hides the view, so only the first row lacks the re_blist_line view
        // and every later row shows it.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.re_blist_line, false);
        } else {
            helper.setGone(R.id.re_blist_line, true);
        }
        // Plain string equality, so duplicate list entries equal to text are all coloured C1.
        if (text.equals(item)) {
            helper.setTextColor(R.id.re_blist_text, mContext.getColor(R.color.C1));
        } else {
            helper.setTextColor(R.id.re_blist_text, mContext.getColor(R.color.C3));
        }
    }
}
