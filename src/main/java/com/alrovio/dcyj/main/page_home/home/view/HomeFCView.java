/*
 * The button has no state of its own: each tap rechecks the login and the current user's
 * manager_user, so a contact added after the view was built is picked up. Only when a mobile
 * exists is a HomeKefuPop created and shown; otherwise a toast says there is no dedicated service.
 */
package com.alrovio.dcyj.main.page_home.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_home.home.pop.HomeKefuPop;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

/**
 * 首页-咨询: the floating customer-service button; a tap opens the dedicated service contact.
 * The home page shows or hides it by the server's show_service.
 */
public class HomeFCView extends BaseXViewGroup {

    public HomeFCView(Context context) {
        super(context);
    }

    public HomeFCView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFCView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_fc;
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.home_fc_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The login check comes first, so the user's manager_user is read only for a
                // logged-in user.
                if (!UserTool.isLogin() || UserTool.getUser().manager_user == null
                        || TextUtils.isEmpty(UserTool.getUser().manager_user.mobile)) {
                    ToastUtils.show("暂无专属客服");
                    return;
                }
                // A new popup on each tap reads the number again in its initData.
                new HomeKefuPop(getContext()).show();
            }
        });
    }
}
