/*
 * Reads the contact number from the current user's manager_user each time data is set up, and
 * shows either the number or a placeholder. The call button repeats the same check. With no
 * number, a toast shows the placeholder text and the popup stays open. Otherwise the dialer opens
 * with a tel: URI and the popup closes. The cancel button only closes the popup.
 */
package com.alrovio.dcyj.main.page_home.home.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

/**
 * 专属客服: shows the user's dedicated service contact (manager_user.mobile) and dials it on
 * "拨打" (the dialer opens with the number; nothing is called without the user).
 */
public class HomeKefuPop extends BaseXPopup {

    private TextView pop_kefu_mobile;
    private TextView pop_kefu_call;
    private TextView pop_kefu_cancel;
    /**
     * Null or empty when the user has no manager_user or no mobile; set in initData and read by
     * the call handler.
     */
    private String mobile;

    public HomeKefuPop(Context context) {
        super(context, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_home_kefu;
    }

    @Override
    protected void initView() {
        super.initView();
        pop_kefu_mobile = findViewById(R.id.pop_kefu_mobile);
        pop_kefu_call = findViewById(R.id.pop_kefu_call);
        pop_kefu_cancel = findViewById(R.id.pop_kefu_cancel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        pop_kefu_call.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show("暂无专属客服");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                // NEW_TASK lets startActivity work when getContext() is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                hide();
            }
        });
        pop_kefu_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A user without manager_user yields null, which both the displayed text and the call
        // handler treat as having no contact.
        mobile = UserTool.getUser().manager_user == null ? null : UserTool.getUser().manager_user.mobile;
        pop_kefu_mobile.setText(TextUtils.isEmpty(mobile) ? "暂无专属客服" : mobile);
    }
}
