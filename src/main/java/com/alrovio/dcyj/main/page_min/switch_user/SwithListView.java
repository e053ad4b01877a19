/*
 * List of switchable accounts that never fetches on its own. setData stores the list and calls
 * refresh. httpRequestData ignores the page it is asked for and hands the stored list to
 * simpleRequestData with page numbers 0 and 0, so the whole list counts as one page. isErr reports
 * false, and the adapter starts with an empty list.
 */
package com.alrovio.dcyj.main.page_min.switch_user;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.base.xxbase.BaseLitsViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SwithListView extends BaseLitsViewGroup {
    public SwithListView(Context context) {
        super(context);
    }

    public SwithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwithListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwithListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean isErr() {
        return false;
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new SwithAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        simpleRequestData(itemList, 0, 0);
    }

    public List<AccountItem> itemList;

    public void setData(List<AccountItem> itemList) {
        this.itemList = itemList;
        refresh();
    }
}
