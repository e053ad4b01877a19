/*
 * Lists strings in a popup and reports the tapped one to the popup's listener. setStringList may
 * run at any time: it stores the list and, once initCreate has built the adapter over that list,
 * pushes the new data into it. initView attaches the adapter to the RecyclerView, and initListener
 * wires the row and cancel taps.
 */
package com.alrovio.dcyj.ui.activits.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing strings to pick one. A pick reports 12121 with (text, Integer position)
 * and closes the popup; 取消 just closes it.
 */
public class XXListPopup extends BaseXPopup {

    private RecyclerView xxl_re;
    private ListAdapter adapter;
    private List<String> stringList;

    public XXListPopup(Context context) {
        super(context, 2);
    }

    /** The rows; may be called before or after the popup's views exist. */
    public void setStringList(List<String> list) {
        // A null argument becomes an empty list, so later lookups by position never meet null.
        stringList = list == null ? new ArrayList<>() : list;
        // Before initCreate the adapter is still null, so the list is only stored and the adapter
        // picks it up when it is built.
        if (adapter != null) adapter.setNewData(stringList);
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        // Covers a popup shown without setStringList ever being called.
        if (stringList == null) stringList = new ArrayList<>();
        adapter = new ListAdapter(stringList);
    }

    @Override
    protected void initView() {
        super.initView();
        xxl_re = findViewById(R.id.xxl_re);
        xxl_re.setLayoutManager(new LinearLayoutManager(getContext()));
        xxl_re.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The popup is hidden before the listener runs. The text comes from stringList,
                // the list handed to the adapter, so it matches the tapped row's position.
                hide();
                getListener().onCallback(12121, stringList.get(position), position);
            }
        });
        findViewById(R.id.xxl_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_xxlist;
    }

    static class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ListAdapter(List<String> data) {
            super(R.layout.item_xxlist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.xxl_item_text, item);
        }
    }
}
