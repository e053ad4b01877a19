/*
 * Hosts the login and registration screens in one container. It switches between a LoginXFragment
 * and a RegisterXFragment that initCreate creates once and that are then reused. LoginStateView
 * reports which one to show through a callback code, and a second back press within two seconds
 * exits the app.
 */
package com.alrovio.dcyj.main.page_afront.dc_logo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_afront.dc_logo.view.LoginStateView;
import com.alrovio.dcyj.manage.UserTool;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.Tools;

public class LoginXActivity extends BaseXActivity {

    private LoginStateView view_xlogin_state;

    private LoginXFragment loginXFragment;
    private RegisterXFragment registerXFragment;


    /**
     * Type 1 calls UserTool.extUser and starts the screen in a fresh task, clearing the back
     * stack. Any other type starts it normally.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, LoginXActivity.class);
        starter.putExtra("type",type);
        if (type == 1) {
            UserTool.extUser();
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        int type = getIntent().getIntExtra("type", 0);
        // For that same type 1, AppManager is also asked to finish all activities, with this one
        // passed in.
        if (type == 1) {
            AppManager.getInstance().finishAllActivity(this);
        }
        Tools.getUpApp(this);
        loginXFragment = new LoginXFragment();
        registerXFragment = new RegisterXFragment();


    }

    @Override
    protected void initView() {
        super.initView();
        view_xlogin_state = findViewById(R.id.view_xlogin_state);

    }

    @Override
    protected void initListener() {
        super.initListener();
        view_xlogin_state.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int type, Object... args) {
                // Code 100 shows the login fragment under tag "1" and code 101 the register
                // fragment under tag "2"; any other code is ignored.
                switch (type) {
                    case 100:
                        Tools.showFragment(LoginXActivity.this,R.id.xlogin_frameLayout, loginXFragment, "1");

                        break;
                    case 101:

                        Tools.showFragment(LoginXActivity.this,R.id.xlogin_frameLayout, registerXFragment, "2");

                        break;
                }
            }
        });
        view_xlogin_state.state(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xlogin;
    }

    private long lastTime;

    @Override
    public boolean ishideBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // lastTime starts at 0, so the first press only shows the toast. A second press 1500 ms
        // later exits, while one 2500 ms later shows the toast again and starts a new window.
        if (System.currentTimeMillis() - lastTime < 2000) {
            AppManager.getInstance().AppExit();
        } else {
            lastTime = System.currentTimeMillis();
            Toast.makeText(this, "再点击一次，退出应用", Toast.LENGTH_SHORT).show();
        }
    }
}
