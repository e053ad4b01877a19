package com.alrovio.dcyj.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.main.page_min.msg.MsgClass;

/**
 * Older base of the order / goods screens (ButterKnife era): the subclass builds its own
 * screen in {@link #onCreateUI(Bundle)} (setContentView, ButterKnife.bind). The base only keeps
 * the activity in {@link AppManager}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The screen's unread-message badge, when it shows one; the subclass unregisters it. */
    protected MsgClass msgClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        onCreateUI(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract void onCreateUI(Bundle savedInstanceState);
}
