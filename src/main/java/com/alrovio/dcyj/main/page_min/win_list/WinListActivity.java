/*
 * Screen for the prize-win records. It sets the title and makes the title and top bars visible.
 * Once initView has found the list view, it starts that view's first load; the view then fetches
 * and pages the records itself.
 */
package com.alrovio.dcyj.main.page_min.win_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;

public class WinListActivity extends BaseXActivity {
    private WinListView win_list_view;

    public static void start(Context context) {
        Intent starter = new Intent(context, WinListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("中奖记录");
        isTitleVisible(true);
        isTopVisible(true);
    }

    @Override
    protected void initView() {
        super.initView();
        win_list_view = findViewById(R.id.win_list_view);
        win_list_view.refreshLoading();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_win_list;
    }
}
