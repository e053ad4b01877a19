/*
 * Form screen for sending one complaint or suggestion. A radio group picks the feedback type,
 * which is held in a field and updated by the label of the checked button. On confirm, the
 * keyboard is hidden, the text is checked, and a create request runs behind a loading view. A
 * popup confirms success, and closing it finishes the screen so the list screen resumes and
 * reloads.
 */
package com.alrovio.dcyj.main.page_home.live_new.tishi_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageData;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

public class TsDelActivity extends BaseXActivity {

    private EditText ts_edt;
    private TextView ts_ok;
    /**
     * Sent as the feedback type: 1 for complaint, 2 for suggestion. It changes only when the
     * checked-change listener fires.
     */
    private int type = 2; //1 投诉 2 建议
    private RadioGroup ts_redio;


    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, TsDelActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ts_del;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("新建反馈");
        isTopVisible(true);
        isTitleVisible(true);
    }

    @Override
    protected void initView() {
        super.initView();
        ts_edt = (EditText) findViewById(R.id.ts_edt);
        ts_ok = (TextView) findViewById(R.id.ts_ok);
        ts_redio = (RadioGroup) findViewById(R.id.ts_redio);
        // Makes the first radio button the initial choice; type keeps its own initial value of 2
        // unless the listener fires.
        ts_redio.check(findViewById(R.id.ts_redio_but1).getId());
    }

    @Override
    protected void initListener() {
        super.initListener();
        ts_redio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The type comes from the checked button's label text, not from its id. A label
                // with "suggestion" gives 2, one with "complaint" gives 1, and a label with
                // neither leaves type unchanged.
                RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                if (rb.getText().toString().contains("建议")) {
                    type = 2;
                }
                if (rb.getText().toString().contains("投诉")) {
                    type = 1;
                }
            }
        });
        ts_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Hide the keyboard first so the toast or popup that follows is not covered.
                KeyBoardUtils.hideInput(TsDelActivity.this);
                String msg = ts_edt.getText().toString();
                // Only a zero-length text is rejected; text made only of spaces still passes and
                // is sent.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.show("请输入反馈内容");
                    return;
                }
                getPost(type, msg);
            }
        });
    }

    /**
     * The loading view is shown before the request and hidden in both onSuccess and onFailed, so
     * it never stays up after a reply.
     */
    private void getPost(int type, String msg) {
        showLoadingView();
        CommonApi.buildCreate(type, msg).submit(new RequestLiveBack<ResponseLiveData<XPageData<LiveTsBean>>>() {
            @Override
            public void onSuccess(ResponseLiveData<XPageData<LiveTsBean>> r) {
                hideLoadingView();
                if (r.getCode() == 200) {
                    // Closing the success popup finishes this screen and returns to the list,
                    // which refreshes on resume.
                    new XXPopup(TsDelActivity.this, "反馈发送成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).show();
                } else {
                    ToastUtils.show(r.getMessage());
                }
            }

            @Override
            public void onFailed(ERR e) {
                // On failure the loading view is hidden and no message is shown; the form stays
                // open with its text.
                hideLoadingView();
            }

            @Override
            public void onStart() {

            }
        });
    }

}
