/*
 * Base for search bars that pair a single-choice chip row with a keyword box and report both
 * through the view listener. Subclasses supply the adapter, the three view ids and the two
 * callback codes. iniCreate builds the adapter over an empty list, iniView binds it to a
 * horizontal RecyclerView, and setData later swaps in the real chips.
 */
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
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.zone_all.bean.SearchChip;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of chips above a keyword box. Tapping an unchecked chip checks it alone and
 * calls back getChipCode() with the chip; the search button or the keyboard's search key calls back
 * getKeywordCode() with the trimmed keyword. The chip row hides while there are no chips.
 */
public abstract class ChipSearchView<T extends SearchChip> extends BaseXViewGroup {
    private RecyclerView chipRe;
    private EditText keywordEdt;
    private TextView searchOk;

    /**
     * Replaced by setData; the click handler reads this field, so it always sees the current
     * chips.
     */
    private List<T> itemList;
    private BaseQuickAdapter<T, ?> adapter;

    public ChipSearchView(Context context) {
        super(context);
    }

    public ChipSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChipSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called once, in iniCreate, with the empty starting list.
     */
    protected abstract BaseQuickAdapter<T, ?> newAdapter(List<T> list);

    /** The ids of the chip row, the keyword box and the search button in getLayoutId(). */
    protected abstract int[] getViewIds();

    /**
     * The code sent with a chip selection; ZoneMZGoodsFragment handles 100 this way.
     */
    protected abstract int getChipCode();

    protected abstract int getKeywordCode();

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        // Created here so the adapter exists before iniView attaches it and initListener registers
        // on it.
        adapter = newAdapter(itemList);
    }

    @Override
    public void iniView() {
        super.iniView();
        int[] ids = getViewIds();
        // The order is fixed: chip row, keyword box, search button.
        chipRe = findViewById(ids[0]);
        keywordEdt = findViewById(ids[1]);
        searchOk = findViewById(ids[2]);
        chipRe.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        chipRe.setAdapter(adapter);
    }

    protected RecyclerView getChipRow() {
        return chipRe;
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                T chip = itemList.get(position);
                // Tapping the chip that is already checked does nothing and sends no callback.
                if (chip.isCheck) return;
                // Clears every chip first, so only one stays checked.
                for (T item : itemList) {
                    item.isCheck = false;
                }
                chip.isCheck = true;
                adapter.notifyDataSetChanged();
                getListener().onCallback(getChipCode(), chip);
            }
        });
        searchOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startSearch();
            }
        });
        keywordEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    // Consumes the search key, so the default editor action does not also run.
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch() {
        KeyBoardUtils.hideSoftKeyboard(getContext(), keywordEdt);
        // The keyword is trimmed; an empty box still calls back, with an empty string.
        getListener().onCallback(getKeywordCode(), keywordEdt.getText().toString().trim());
    }

    /**
     * The list is shown as given; the caller marks the chip it selects (isCheck) itself.
     */
    public void setData(List<T> list) {
        // Null becomes an empty list, so the click handler and the visibility check never see
        // null.
        itemList = list == null ? new ArrayList<>() : list;
        adapter.setNewData(itemList);
        // The row is hidden while the list is empty and shown once chips arrive.
        chipRe.setVisibility(ListUtils.isEmpty(itemList) ? GONE : VISIBLE);
    }
}
