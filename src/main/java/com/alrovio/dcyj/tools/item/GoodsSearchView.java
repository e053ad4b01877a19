/*
 * Search bar made of a text field and a confirm button, both of which end in startSearch.
 * startSearch hides the soft keyboard, reads the trimmed text and reports it to the base view's
 * listener with code 100. setKey lets a caller prefill the field. The owner of the listener
 * decides what a search does.
 */
package com.alrovio.dcyj.tools.item;

import android.content.Context;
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
import com.alrovio.dcyj.tools.Tools;

public class GoodsSearchView extends BaseXViewGroup {
    private EditText cop_sear_edt;
    private TextView cop_sear_ok;

    public GoodsSearchView(Context context) {
        super(context);
    }

    public GoodsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_goods_search;
    }

    @Override
    public void iniView() {
        super.iniView();
        cop_sear_edt = findViewById(R.id.cop_sear_edt);
        cop_sear_ok = findViewById(R.id.cop_sear_ok);
        Tools.setListenerFotEditText(cop_sear_edt);
        cop_sear_edt.setSelection(0);
    }

    public void setKey(String key) {
        try {
            // Any failure while setting the text is swallowed, and the field keeps its old
            // content.
            cop_sear_edt.setText(key);
        } catch (Exception e) {

        }
    }

    @Override
    public void initListener() {
        super.initListener();
        cop_sear_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startSearch();
            }
        });
        //设置软键盘的搜索监听
        cop_sear_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false also lets the
                // editor go on with its own handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                }
                return false;
            }
        });
    }

    private void startSearch() {
        KeyBoardUtils.hideSoftKeyboard(getContext(), cop_sear_edt);
        // Falls back to an empty key if reading the text fails. Trimming means "  abc " becomes
        // "abc" and text of only spaces becomes "".
        String key = "";
        try {
            key = cop_sear_edt.getText().toString().trim();
        } catch (Exception e) {
        }
        // The listener is called on every search, including one with an empty key.
        getListener().onCallback(100, key);
    }
}
