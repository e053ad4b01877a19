/*
 * Fetches one page of messages from the server and shows them in a RecyclerView, with a loading
 * view while the request runs and an empty-state view afterwards. initData shows the loading view
 * and calls loadMessages. loadMessages is the step subclasses replace, together with titleText.
 * Every answer ends in showMessages or showFailure, which hide the loading view and set the empty
 * view. The activity owns one list that the adapter also reads: rows are only appended to it, and
 * notifyDataSetChanged makes the adapter redraw them.
 */
package com.alrovio.dcyj.main.page_min.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.bean.base.JpfPageResult;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the system messages (CommonApi.buildNoticeApi, first page). NewsActivity shows the
 * notifications in the same list with its own title and request.
 */
public class MsgActivity extends BaseXActivity {

    /**
     * The same instance is handed to MsgAdapter, so rows appear only after this list changes and
     * the adapter is notified.
     */
    private final List<MsgItem> list = new ArrayList<>();
    private MsgAdapter adapter;
    private TextView list_empty;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Calls titleText() so that a subclass override sets the title on the shared screen.
        setTitleText(titleText());
        // initView attaches this adapter to the RecyclerView, so it relies on initCreate having
        // run first.
        adapter = new MsgAdapter(list);
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView re = findViewById(R.id.list_re);
        list_empty = findViewById(R.id.list_empty);
        re.setLayoutManager(new LinearLayoutManager(this));
        re.setAdapter(adapter);
    }

    protected String titleText() {
        return "消息中心";
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        loadMessages();
    }

    protected void loadMessages() {
        // Asks only for page 0. The reply wraps the items in a JpfPageResult, so the items are
        // read through two getData() calls, and a missing outer data object passes null items.
        CommonApi.buildNoticeApi(0).submit(new RequestBack<ResponseData<JpfPageResult<MsgItem>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<JpfPageResult<MsgItem>> data) {
                showMessages(data, data.getData() == null ? null : data.getData().getData());
            }

            @Override
            public void onFailed(ERR err) {
                showFailure(err);
            }
        });
    }

    /**
     * A non-200 answer shows the server message; otherwise the items (if any) join the list.
     */
    protected void showMessages(ResponseData<?> data, List<MsgItem> items) {
        hideLoadingView();
        // With any code other than 200, the server message is shown and any items in the reply are
        // dropped.
        if (data.getCode() != 200) {
            ToastUtils.show(data.getMessage());
        } else if (items != null) {
            // addAll appends to the rows already held; the list is not cleared first.
            list.addAll(items);
            adapter.notifyDataSetChanged();
        }
        // The empty view is shown whenever no rows are held after the answer, including a 200
        // answer with null items.
        list_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failed request keeps the current rows; only the toast and the empty-view state change.
     */
    protected void showFailure(ERR err) {
        hideLoadingView();
        ToastUtils.show(err.msg);
        list_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
