/*
 * Shows the user's licences as rows, each with a name, a status text and an optional time, plus a
 * button that opens QualAddActivity. getLicence fetches the list: on success the server's list and
 * button label are shown and the button appears; on failure the licences held on UserTool's
 * current user are shown and the button stays hidden. setView rebuilds the rows from whichever
 * list arrived.
 */
package com.alrovio.dcyj.main.page_min.qual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.user.LicenceBean;
import com.alrovio.dcyj.main.page_min.qual.bean.QualLicenceBean;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.io.Serializable;
import java.util.List;

public class QualActivity extends BaseXActivity {

    private TextView qual_next;
    private LinearLayout qual_layout;

    private List<LicenceBean> nameVals;

    /**
     * The list travels as a Serializable extra, so the caller's List implementation must be
     * serializable or this cast throws ClassCastException.
     */
    public static void start(Context context,List<LicenceBean> nameVals) {
        Intent intent = new Intent(context, QualActivity.class);
        intent.putExtra("nameVals",(Serializable)nameVals);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("我的资质");
        // Both getLicence callbacks overwrite nameVals before setView runs, so a completed request
        // replaces the list read back here.
        nameVals = (List)getIntent().getSerializableExtra("nameVals");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qual;
    }

    @Override
    protected void initView() {
        super.initView();
        qual_layout = (LinearLayout) findViewById(R.id.qual_layout);
        qual_next =  findViewById(R.id.qual_next);
        // Kept hidden until onSuccess supplies the server's label, so a failed request never shows
        // the button.
        qual_next.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        qual_next.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                QualAddActivity.start(QualActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getLicence();
    }

    public void getLicence(){
        showLoadingView();
        OKHttp.get("https://www.qualapp.example/api/user/qualification/licence", new StringCallBack<HttpRoot<QualLicenceBean>>(this) {
            @Override
            public void onSuccess(Response<HttpRoot<QualLicenceBean>> response) {
                nameVals = response.body().data.licence;
                setView(nameVals);
                qual_next.setText(response.body().data.button);
                qual_next.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Response<HttpRoot<QualLicenceBean>> response) {
                // Fallback source: the licences stored on the current user. qual_next is not
                // revealed on this path.
                nameVals = UserTool.getUser().licence;
                setView(nameVals);
            }

            @Override
            public void onFinish() {
                hideLoadingView();
            }
        });
    }

    private void setView(List<LicenceBean> nameVals) {
        // Clearing first lets setView run again without stacking duplicate rows.
        qual_layout.removeAllViews();
        for (LicenceBean bean : nameVals) {
            View qual_view = LayoutInflater.from(this).inflate(R.layout.item_qual_view, qual_layout, false);
            TextView qual_item_name = qual_view.findViewById(R.id.qual_item_name);
            TextView qual_item_msg = qual_view.findViewById(R.id.qual_item_msg);
            qual_item_name.setText(bean.name);
            // The message is the value plus the time when one is present. For example, value "A"
            // with licenceTime "B" gives "A B", and with no time it is just "A".
            String str = bean.value;
            if (!TextUtils.isEmpty(bean.licenceTime)) {
                str += " " + bean.licenceTime;
            }
            qual_item_msg.setText(str);
            // The color depends on an exact match of value against the expired and expiring-soon
            // texts. Any other value, null included, falls to the default color.
            if ("已过期".equals(bean.value)) {
                qual_item_msg.setTextColor(Color.parseColor("#e14541"));
            } else if ("即将过期".equals(bean.value)) {
                qual_item_msg.setTextColor(Color.parseColor("#ffbd21"));
            } else {
                qual_item_msg.setTextColor(Color.parseColor("#666666"));
            }
            qual_layout.addView(qual_view);
        }
    }
}
