/*
 * Shows the company's qualification status and its certificate pictures in a read-only list.
 * initView builds the adapter on the activity's own list. initData fetches the data as a fastjson
 * JSONObject, converts it to a QualBean with Gson and passes it to show. show sets the status text
 * from authState and stores the bean in the QualModel singleton. It then asks that singleton for
 * the certificates of the bean's user type, marks each one as not editable, and refreshes the list
 * and the empty view.
 */
package com.alrovio.dcyj.main.page_min.qiye_img;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_min.qual.QualModel;
import com.alrovio.dcyj.main.page_min.qual.adapter.QualItemAdapter;
import com.alrovio.dcyj.main.page_min.qual.bean.QualBean;
import com.alrovio.dcyj.main.page_min.qual.bean.QualItemBean;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业资质: the company's qualification pictures (CommonApi.buildUserQualifyApi), per certificate
 * of its user type, read only. The reply's lists are keyed by the Chinese type names, which
 * QualBean maps through Gson, so the data object is converted with Gson.
 */
public class QyDelActivity extends BaseXActivity {

    private TextView qy_status;
    /**
     * QualItemAdapter reads this list. show clears and refills it on each successful answer.
     */
    private final List<QualItemBean> list = new ArrayList<>();
    private QualItemAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, QyDelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qy_del;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("企业资质");
        qy_status = findViewById(R.id.qy_status);
        RecyclerView re = findViewById(R.id.qy_re);
        adapter = new QualItemAdapter(list);
        re.setLayoutManager(new LinearLayoutManager(this));
        re.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        CommonApi.buildUserQualifyApi().submit(new RequestBack<ResponseData<JSONObject>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<JSONObject> data) {
                hideLoadingView();
                // With a non-200 code or no data, the message is only shown in a toast: the status
                // text, the list and the empty view stay as they were.
                if (data.getCode() != 200 || data.getData() == null) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                // The fastjson object is written back to a JSON string so that Gson can parse it
                // using QualBean's own field mapping.
                QualBean bean = new Gson().fromJson(data.getData().toJSONString(), QualBean.class);
                show(bean);
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show(err.msg);
            }
        });
    }

    private void show(QualBean bean) {
        // With no bean or no authentication part, the status reads "未上传资质". The list and the empty
        // view are left untouched.
        if (bean == null || bean.authentication == null) {
            qy_status.setText("未上传资质");
            return;
        }
        // States 1 and 5 both read "审核中". Any state not listed here leaves the status text as it
        // was before.
        switch (bean.authentication.authState) {
            case 0:
                qy_status.setText("未上传资质");
                break;
            case 1:
            case 5:
                qy_status.setText("审核中");
                break;
            case 2:
                qy_status.setText("审核通过");
                break;
            case 3:
                qy_status.setText("审核未通过");
                break;
            case 6:
                qy_status.setText("证照过期");
                break;
        }
        // state_list reads the bean stored by setData, so setData must come first. For example,
        // userType 2 yields the bean's clinic list.
        QualModel.getInstance().setData(bean);
        list.clear();
        for (QualItemBean item : QualModel.getInstance().state_list(bean.authentication.userType)) {
            // Each certificate is set to not editable before it joins the list shown on this
            // read-only page.
            item.setEdit(false);
            list.add(item);
        }
        adapter.notifyDataSetChanged();
        // The empty view appears when the user type has no certificates, such as an unknown type
        // or a missing list.
        findViewById(R.id.qy_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
