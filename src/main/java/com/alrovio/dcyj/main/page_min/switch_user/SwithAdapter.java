/*
 * Binds each switchable account to a row that shows its username and unit name. The re_top section
 * of the row is visible only on the first row and gone on every other row.
 */
package com.alrovio.dcyj.main.page_min.switch_user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;

import java.util.List;

public class SwithAdapter extends BaseQuickAdapter<AccountItem, BaseViewHolder> {
    public SwithAdapter(List<AccountItem> data) {
        super(R.layout.item_change_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountItem item) {
        helper.setGone(R.id.re_top, helper.getLayoutPosition() == 0);
        helper.setText(R.id.tv_name, item.username);
        helper.setText(R.id.tv_company, item.business_name);
    }
}
