/*
 * Read-only profile screen that copies four contact fields of the current user into text views
 * when the view is built; nothing is edited or saved here.
 */
package com.alrovio.dcyj.main.page_min.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.manage.UserTool;

public class SetUserActivity extends BaseXActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, SetUserActivity.class);
        context.startActivity(starter);
    }
    private TextView set_zhanghao,set_sjh,set_yx,set_qq;
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("基本信息");
    }
    @Override
    protected void initView() {
        super.initView();
        set_zhanghao=findViewById(R.id.set_zhanghao);
        set_sjh=findViewById(R.id.set_sjh);
        set_yx=findViewById(R.id.set_yx);
        set_qq=findViewById(R.id.set_qq);
        // Each field is written only when its value is non-empty, so an empty or null email, qq,
        // username or bind_mobile leaves the layout's own text in place; UserTool.getUser() and
        // its contact_info must be non-null here or the dereference throws.
        if(!TextUtils.isEmpty(UserTool.getUser().contact_info.email))
            set_yx.setText(UserTool.getUser().contact_info.email);
        if(!TextUtils.isEmpty(UserTool.getUser().contact_info.qq))
            set_qq.setText(UserTool.getUser().contact_info.qq);
        if(!TextUtils.isEmpty(UserTool.getUser().contact_info.username))
            set_zhanghao.setText(UserTool.getUser().contact_info.username);
        if(!TextUtils.isEmpty(UserTool.getUser().contact_info.bind_mobile))
            set_sjh.setText(UserTool.getUser().contact_info.bind_mobile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sert_user;
    }
}
