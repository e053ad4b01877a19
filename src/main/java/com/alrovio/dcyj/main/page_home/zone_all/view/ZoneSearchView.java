package com.alrovio.dcyj.main.page_home.zone_all.view;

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
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZoneSearchAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleItemBean;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区筛选: a row of chips and a search box. Callback 100 carries the tapped chip
 * (ZTitleItemBean), 101 the typed keyword (String).
 */
public class ZoneSearchView extends BaseXViewGroup {
    private RecyclerView view_zsear_re;
    private EditText view_zsear_edt;
    private TextView view_zsear_ok;

    private List<ZTitleItemBean> itemList;
    private ZoneSearchAdapter adapter;

    public ZoneSearchView(Context context) {
        super(context);
    }

    public ZoneSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        adapter = new ZoneSearchAdapter(itemList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zone_search;
    }

    @Override
    public void iniView() {
        super.iniView();
        view_zsear_re = findViewById(R.id.view_zsear_re);
        view_zsear_edt = findViewById(R.id.view_zsear_edt);
        view_zsear_ok = findViewById(R.id.view_zsear_ok);
        view_zsear_re.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        view_zsear_re.setAdapter(adapter);
        view_zsear_re.setVisibility(GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                ZTitleItemBean bean = itemList.get(position);
                if (bean.isCheck) return;
                for (ZTitleItemBean item : itemList) {
                    item.isCheck = false;
                }
                bean.isCheck = true;
                adapter.notifyDataSetChanged();
                getListener().onCallback(100, bean);
            }
        });
        view_zsear_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startSearch();
            }
        });
        view_zsear_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
        KeyBoardUtils.hideSoftKeyboard(getContext(), view_zsear_edt);
        getListener().onCallback(101, view_zsear_edt.getText().toString().trim());
    }

    /**
     * The list is shown as given; the caller marks the chip it selects (isCheck) itself.
     */
    public void setData(List<ZTitleItemBean> list) {
        itemList = list == null ? new ArrayList<>() : list;
        adapter.setNewData(itemList);
        view_zsear_re.setVisibility(ListUtils.isEmpty(itemList) ? GONE : VISIBLE);
    }
}
