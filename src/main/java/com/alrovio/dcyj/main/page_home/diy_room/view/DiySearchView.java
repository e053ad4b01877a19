package com.alrovio.dcyj.main.page_home.diy_room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.diy_room.adapter.DiySearchAdapter;
import com.alrovio.dcyj.main.page_home.diy_room.bean.DiySearchItem;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区选择栏: sub-district chips and a keyword box. Callback 100 carries the keyword (String),
 * 101 the tapped chip (DiySearchItem).
 */
public class DiySearchView extends BaseXViewGroup {
    private RecyclerView diy_sear_re;
    private EditText diy_sear_edt;
    private TextView diy_sear_ok;

    private List<DiySearchItem> itemList;
    private DiySearchAdapter adapter;

    public DiySearchView(Context context) {
        super(context);
    }

    public DiySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiySearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        adapter = new DiySearchAdapter(itemList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_diy_search;
    }

    @Override
    public void iniView() {
        super.iniView();
        diy_sear_re = findViewById(R.id.diy_sear_re);
        diy_sear_edt = findViewById(R.id.diy_sear_edt);
        diy_sear_ok = findViewById(R.id.diy_sear_ok);
        diy_sear_re.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        diy_sear_re.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                DiySearchItem item = itemList.get(position);
                if (item.isCheck) return;
                for (DiySearchItem i : itemList) {
                    i.isCheck = false;
                }
                item.isCheck = true;
                adapter.notifyDataSetChanged();
                getListener().onCallback(101, item);
            }
        });
        diy_sear_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startSearch();
            }
        });
        diy_sear_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch() {
        KeyBoardUtils.hideSoftKeyboard(getContext(), diy_sear_edt);
        getListener().onCallback(100, diy_sear_edt.getText().toString().trim());
    }

    /**
     * The chip row hides when the district has no sub-districts; the keyword box stays.
     */
    public void setData(List<DiySearchItem> list) {
        itemList = list == null ? new ArrayList<>() : list;
        adapter.setNewData(itemList);
        diy_sear_re.setVisibility(ListUtils.isEmpty(itemList) ? GONE : VISIBLE);
    }
}
