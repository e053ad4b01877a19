/*
 * Reuses MsgActivity's screen, list and result handling, and replaces only the title and the
 * request. messageNotification answers with a plain list instead of a paged result, so its data
 * goes straight to showMessages without unwrapping.
 */
package com.alrovio.dcyj.main.page_min.news;

import android.content.Context;
import android.content.Intent;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.main.page_min.msg.MsgActivity;
import com.alrovio.dcyj.main.page_min.msg.MsgItem;

import java.util.List;

/**
 * 消息通知: the notifications of CommonApi.messageNotification, in MsgActivity's list.
 */
public class NewsActivity extends MsgActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String titleText() {
        return "消息通知";
    }

    @Override
    protected void loadMessages() {
        // A null list in the reply leaves the rows unchanged, and if no rows are held the empty
        // view appears.
        CommonApi.messageNotification().submit(new RequestBack<ResponseData<List<MsgItem>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<MsgItem>> data) {
                showMessages(data, data.getData());
            }

            @Override
            public void onFailed(ERR err) {
                showFailure(err);
            }
        });
    }
}
