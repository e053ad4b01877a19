/*
 * Shows a popup list of strings built from constructor arguments and reports the user's choice.
 * iniCreateData reads the list and an optional preselected string, initCreate wraps them in a
 * ButListAdapter, and initView attaches that adapter to the RecyclerView. So initCreate relies on
 * iniCreateData having run first. Picking a row updates the highlight, reports the string and its
 * position through the listener and hides the popup. The clear button hides first and then
 * reports.
 */
package com.alrovio.dcyj.module.order.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class ButListPop extends BaseXPopup {


    private RecyclerView hc_re;
    private TextView hc_clear;

    private List<String> stringList;
    private ButListAdapter adapter;

    private String text = "";

    public ButListPop(Context context, Object... objects) {
        super(context, 1, objects);
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        // objects[0] must exist and be a List of strings; the cast is unchecked, so a wrong
        // element type only fails later when a row is read.
        stringList = (List<String>) objects[0];
        // The preselected text is taken only when exactly two arguments are passed; one or three
        // arguments leave it empty, so normally no row is highlighted.
        if (Tools.getLength(objects) == 2) {
            text = (String) objects[1];
        } else {
            text = "";
        }
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        // Gives the adapter a list to hold when ListUtils.isEmpty reports none.
        if (ListUtils.isEmpty(stringList)) {
            stringList = new ArrayList<>();
        }
        // The adapter holds this same list, so the click position indexes stringList directly.
        adapter = new ButListAdapter(stringList);
        adapter.setText(text);
    }

    @Override
    protected void initView() {
        super.initView();
        hc_re = findViewById(R.id.hc_re);
        hc_clear = findViewById(R.id.hc_clear);
        hc_re.setAdapter(adapter);
        hc_re.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is changed before notifyDataSetChanged so the rebind recolours the old
                // and the new row.
                ButListPop.this.adapter.setText(stringList.get(position));
                ButListPop.this.adapter.notifyDataSetChanged();
                // 12122: an item was picked
                getListener().onCallback(12122, stringList.get(position), position);
                hide();
            }
        });

        hc_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                hide();
                // 12123: selection cleared
                getListener().onCallback(12123);

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pop_hcenter_but;
    }
}
