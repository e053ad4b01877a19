package com.alrovio.dcyj.main.page_min.news;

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
import com.alrovio.dcyj.main.page_min.msg.MsgAdapter;
import com.alrovio.dcyj.main.page_min.msg.MsgItem;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知: the notifications of CommonApi.messageNotification.
 */
public class NewsActivity extends BaseXActivity {

    private final List<MsgItem> list = new ArrayList<>();
    private MsgAdapter adapter;
    private TextView list_empty;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("消息通知");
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

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        CommonApi.messageNotification().submit(new RequestBack<ResponseData<List<MsgItem>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<MsgItem>> data) {
                hideLoadingView();
                if (data.getCode() != 200) {
                    ToastUtils.show(data.getMessage());
                } else if (data.getData() != null) {
                    list.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
                list_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show(err.msg);
                list_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
