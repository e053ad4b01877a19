/*
 * Collects feedback text and an optional contact phone and submits them when the submit button is
 * tapped. submit first checks that the trimmed text is not empty. It then builds a FeedbackBean of
 * type 1 and sends it with an empty picture list while a loading view is up. A 200 answer closes
 * the screen after a success toast; anything else keeps it open with the typed text, so the user
 * can try again.
 */
package com.alrovio.dcyj.main.page_min.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.bean.common.FeedbackBean;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 意见反馈: the feedback text and a contact phone, sent with CommonApi.buildAddFeedbackApi
 * (type 1, no pictures).
 */
public class NewFeedbackActivity extends BaseXActivity {

    private EditText feed_content, feed_phone;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("意见反馈");
        feed_content = findViewById(R.id.feed_content);
        feed_phone = findViewById(R.id.feed_phone);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.feed_submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = feed_content.getText().toString().trim();
        // Whitespace-only text counts as empty: it is trimmed first, so nothing is sent and no
        // loading view appears.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        FeedbackBean bean = new FeedbackBean();
        bean.type = 1;
        bean.content = content;
        // Not checked: an empty phone is sent as an empty string.
        bean.mobile = feed_phone.getText().toString().trim();
        // Shown only after the check passes, so the early return never leaves a loading view up.
        showLoadingView();
        CommonApi.buildAddFeedbackApi(bean, new ArrayList<String>()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                hideLoadingView();
                if (data.getCode() == 200) {
                    ToastUtils.show("提交成功");
                    finish();
                } else {
                    // The screen stays open on a non-200 answer, and the fields keep their text.
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show(err.msg);
            }
        });
    }
}
