/*
 * Single-zone search bar that hands the trimmed text to its listener with code 101. It does so
 * whether the user taps the confirm text or presses the keyboard's search action. setEdt pre-fills
 * the field and ignores empty input.
 */
package com.alrovio.dcyj.main.page_home.zone_all.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

/**
 * description:单场专属搜索
 */
public class ZoneSearchDanView extends BaseXViewGroup {
    public ZoneSearchDanView(Context context) {
        super(context);
    }

    public ZoneSearchDanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoneSearchDanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZoneSearchDanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_zone_dan_search;
    }

    private EditText view_zos_edt;
    private TextView view_zos_ok;

    @Override
    public void iniView() {
        super.iniView();
        view_zos_edt = findViewById(R.id.view_zos_edt);
        view_zos_ok = findViewById(R.id.view_zos_ok);
    }

    @Override
    protected void initListener() {
        super.initListener();

        view_zos_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startSearch();
            }
        });

        view_zos_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search; other editor actions such as done are
                // ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                }
                // Returning false lets the default editor handling run after the search starts.
                return false;
            }
        });
    }

    private void startSearch() {
        KeyBoardUtils.hideSoftKeyboard(getContext(), view_zos_edt);
        // The key may be empty, for example when the field holds only spaces, and it is still sent
        // to the listener. An error while reading the text leaves it empty.
        String key = "";
        try {
            key = view_zos_edt.getText().toString().trim();
        } catch (Exception e) {
        }
        getListener().onCallback(101, key);
    }


    public void setEdt(String s) {
        // Null or empty input is ignored, so any earlier text in the field is kept.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        view_zos_edt.setText(s);
    }
}
