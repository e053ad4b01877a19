/*
 * The search screen. The user chooses to search by goods or by manufacturer and types a keyword.
 * Each edit asks for suggestions, and the hot words are loaded once as chips. The search button,
 * the keyboard search action, a suggestion and a hot chip all go through search(). It either
 * returns the keyword and type to the caller or opens the goods list, then closes the screen.
 * searchType is shared: the type button toggles it, the suggestion requests send it and the result
 * carries it.
 */
package com.alrovio.dcyj.module.hunt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: a keyword (by goods name, searchType 0, or by manufacturer, 1), with the hot words
 * (/searchList/getHotKeyword) and suggestions while typing (/searchList/getKeywordFollow).
 * Started for a result, it returns result 56 with searchType and keyWords; otherwise it opens the
 * goods list for the keyword.
 */
public class HuntActivity extends BaseXActivity {

    /**
     * The result code that search() returns; callers must compare the resultCode with 56 rather
     * than RESULT_OK.
     */
    public static final int RESULT_HUNT = 56;

    /**
     * The forResult extra makes search() return the keyword instead of opening the goods list;
     * requestCode is the caller's own.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HuntActivity.class);
        intent.putExtra("forResult", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started without the flag, a search opens the goods list directly.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HuntActivity.class));
    }

    private EditText hunt_edt;
    private TextView hunt_ok, hunt_type;
    private FlexboxLayout hunt_hot;
    private RecyclerView hunt_hint_re;
    private HintAdapter hintAdapter;

    private boolean forResult;
    /**
     * 0 searches goods names, 1 searches manufacturers; the screen starts with 0.
     */
    private int searchType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hunt;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("搜索");
        forResult = getIntent().getBooleanExtra("forResult", false);
        // Built here because initView attaches it to the suggestion list.
        hintAdapter = new HintAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        super.initView();
        hunt_edt = findViewById(R.id.hunt_edt);
        hunt_ok = findViewById(R.id.hunt_ok);
        hunt_type = findViewById(R.id.hunt_type);
        hunt_hot = findViewById(R.id.hunt_hot);
        hunt_hint_re = findViewById(R.id.hunt_hint_re);
        hunt_hint_re.setLayoutManager(new LinearLayoutManager(this));
        hunt_hint_re.setAdapter(hintAdapter);
        // Sets the button label and input hint for the starting type.
        showType();
    }

    @Override
    protected void initListener() {
        super.initListener();
        hunt_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                search(hunt_edt.getText().toString().trim());
            }
        });
        hunt_type.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Flips between the two types: 0 becomes 1 and 1 becomes 0.
                searchType = searchType == 0 ? 1 : 0;
                showType();
                // Reloads the suggestions for the current text under the new type; empty text just
                // clears them.
                getHint(hunt_edt.getText().toString().trim());
            }
        });
        hunt_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(hunt_edt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        hunt_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so one request goes out per change; getHint drops replies
                // that no longer match the text.
                getHint(s.toString().trim());
            }
        });
        hintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The suggestion text is used as the keyword with the current searchType.
                search(hintAdapter.getData().get(position));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        CommonApi.buildHotWordApi().submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                // A failed or empty reply leaves the hot-word area as it was.
                if (data.getCode() != 200 || data.getData() == null) return;
                // Cleared first so the chips match only this reply.
                hunt_hot.removeAllViews();
                for (final String word : data.getData()) {
                    // Inflated against the flexbox without attaching, so the chip gets flexbox
                    // layout params and is added once by addView.
                    TextView chip = (TextView) LayoutInflater.from(HuntActivity.this).inflate(R.layout.item_screen_chip, hunt_hot, false);
                    chip.setText(word);
                    chip.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Each chip captures its own word from the loop.
                            search(word);
                        }
                    });
                    hunt_hot.addView(chip);
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    private void showType() {
        hunt_type.setText(searchType == 0 ? "商品" : "厂家");
        hunt_edt.setHint(searchType == 0 ? "搜索商品名称" : "搜索厂家名称");
    }

    private void getHint(String key) {
        // Empty text clears the suggestions and sends no request.
        if (TextUtils.isEmpty(key)) {
            hintAdapter.setNewData(new ArrayList<>());
            return;
        }
        CommonApi.buildHuntHintApi(searchType, key).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                // A reply is applied only if its key still equals the trimmed input: if "ab" is
                // typed and then "abc", a late reply for "ab" is ignored.
                if (data.getCode() == 200 && key.equals(hunt_edt.getText().toString().trim())) {
                    // A null list becomes an empty one, so the suggestion list is cleared instead
                    // of left stale.
                    hintAdapter.setNewData(data.getData() == null ? new ArrayList<>() : data.getData());
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    private void search(String key) {
        // An empty keyword shows a toast and the screen stays open.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        // The keyboard is hidden before the screen closes or opens the goods list.
        KeyBoardUtils.hideSoftKeyboard(this, hunt_edt);
        if (forResult) {
            Intent data = new Intent();
            data.putExtra("searchType", searchType);
            data.putExtra("keyWords", key);
            // The result is set before finish() below, so the caller receives it.
            setResult(RESULT_HUNT, data);
        } else {
            // GoodsWords carries the type and keyword to the goods list, which also receives the
            // keyword as its own argument.
            GoodsWords words = new GoodsWords();
            words.searchType = searchType;
            words.keyWords = key;
            GoodsListActivity.start(this, key, words);
        }
        // Closes the search screen in both branches.
        finish();
    }

    private static class HintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        HintAdapter(List<String> data) {
            super(R.layout.item_screen_row, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.scr_row_txt, item);
        }
    }
}
