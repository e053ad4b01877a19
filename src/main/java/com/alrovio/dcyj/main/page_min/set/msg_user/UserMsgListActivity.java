/*
 * Personal-information list screen that shows a privacy notice built around the app name and
 * routes taps on six entries to other screens. The entries for OrderMangerActivity,
 * AddressShowActivity, HuntActivity and QualActivity open those screens, while msg_user_xm and
 * msg_user_lxfs just finish this screen and return to the previous one.
 */
package com.alrovio.dcyj.main.page_min.set.msg_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_min.address.AddressShowActivity;
import com.alrovio.dcyj.main.page_min.qual.QualActivity;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.module.hunt.HuntActivity;
import com.alrovio.dcyj.module.order.OrderMangerActivity;

public class UserMsgListActivity extends BaseXActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, UserMsgListActivity.class);
        context.startActivity(starter);
    }

    private TextView msg_user_title,msg_user_xm,msg_user_lxfs,msg_user_dzhi,msg_user_zizhi,msg_user_sous,msg_user_dindan;
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("个人信息清单");
    }
    @Override
    protected void initView() {
        super.initView();
        msg_user_title=findViewById(R.id.msg_user_title);
        // The notice is concatenated after the app name read from resources, so it follows the
        // app's configured name.
        msg_user_title.setText(getString(R.string.app_name)+"尊重并保护您的隐私，并将依照适用法律的要求在处理个人信息过程中采取必要的保护措施以保证您个人信息的安全性。为了向您提供基本功能以及附加功能，我们需要收集您的个人信息，或者申请打开您设备的特定权限。以下我们将逐一说明您个人信息的收集情况，以便您快速查询。");
        // These six ids are exactly the cases that onClick handles; an entry missing here never
        // reaches the switch.
        setOnClick(new int[]{R.id.msg_user_xm,R.id.msg_user_lxfs,R.id.msg_user_dzhi,R.id.msg_user_sous,R.id.msg_user_dindan,R.id.msg_user_zizhi});
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.msg_user_dindan:
                OrderMangerActivity.start(this,0);
                break;
            case R.id.msg_user_dzhi:
                AddressShowActivity.start(this);
                break;
            case R.id.msg_user_lxfs:
                // This entry and msg_user_xm both finish this screen rather than opening another
                // one.
                finish();
                break;
            case R.id.msg_user_sous:
                HuntActivity.start(this);
                break;
            case R.id.msg_user_xm:
                finish();
                break;
            case R.id.msg_user_zizhi:
                // Passes the current user's licence value; UserTool.getUser() must be non-null at
                // tap time or this throws.
                QualActivity.start(this, UserTool.getUser().licence);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_msg_list;
    }
}
