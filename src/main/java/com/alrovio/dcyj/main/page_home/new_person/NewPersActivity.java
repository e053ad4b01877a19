/*
 * A screen for new-user special-price goods. It turns on a titled top bar, has the embedded
 * PersListView start loading as soon as it is bound, and sends each item child click to
 * GoodsItemGo along with the list's adapter, the clicked view and the position.
 */
package com.alrovio.dcyj.main.page_home.new_person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

public class NewPersActivity extends BaseXActivity {

    private PersListView pers_list_view;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewPersActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_pers;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("新人特价");
    }

    @Override
    protected void initView() {
        super.initView();
        pers_list_view = findViewById(R.id.pers_list_view);
        // The list is bound and starts loading here, and initListener reads pers_list_view again,
        // so it depends on this step having run.
        pers_list_view.refreshLoading();
    }

    @Override
    protected void initListener() {
        super.initListener();
        pers_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is read again from the list view rather than taken from the callback
                // argument, so both must be the same instance for the position to line up.
                GoodsItemGo.goods_start_go(NewPersActivity.this, pers_list_view.getAdapter(), view, position);
            }
        });
    }
}
