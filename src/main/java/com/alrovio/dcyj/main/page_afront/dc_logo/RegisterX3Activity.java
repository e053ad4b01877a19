/*
 * Shows the screen reached after registration, opened through start() as the root of a fresh task,
 * and offers two onward buttons that each open another screen and finish this one. initListener
 * attaches handlers to the views found in initView, so it has to run after initView.
 */
package com.alrovio.dcyj.main.page_afront.dc_logo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.MainActivity;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.alrovio.dcyj.main.page_min.qual.QualAddActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class RegisterX3Activity extends BaseXActivity {

    private TextView reg3_home;
    private TextView reg3_zzz;

    /**
     * The "name" value is put into the intent extras. AppManager.finishAll(LoginXActivity.class)
     * runs before the launch.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, RegisterX3Activity.class);
        intent.putExtra("name", name);
        // NEW_TASK together with CLEAR_TASK makes this activity the root of a new task and clears
        // the task's existing activities, so Back does not return to the registration steps.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppManager.getInstance().finishAll(LoginXActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("注册成功");
    }

    @Override
    protected void initView() {
        super.initView();
        reg3_home = (TextView) findViewById(R.id.reg3_home);
        reg3_zzz = (TextView) findViewById(R.id.reg3_zzz);
    }

    @Override
    protected void initListener() {
        super.initListener();
        reg3_home.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens MainActivity with argument 0, then finishes this screen so it is not left
                // underneath.
                MainActivity.start(RegisterX3Activity.this,0);
                finish();
            }
        });
        reg3_zzz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens QualAddActivity and finishes this screen in the same way.
                QualAddActivity.start(RegisterX3Activity.this);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registerx_3;
    }

}
