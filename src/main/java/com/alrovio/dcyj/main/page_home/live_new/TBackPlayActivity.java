/*
 * Plays one past broadcast in the BackPlayClass singleton: start puts the VideoListBean into the
 * Intent, initView reads it back, resets the player, gives it the bean and mounts it in
 * back_play_lyout. The singleton outlives this screen, so it is cleared both before use and when
 * the screen finally closes.
 */
package com.alrovio.dcyj.main.page_home.live_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.main.page_home.live_new.tools.BackPlayClass;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

/**
 * Replay of a past broadcast: the shared replay player (BackPlayClass) loops the broadcast's url;
 * leaving stops and releases it.
 */
public class TBackPlayActivity extends BaseXActivity {

    /**
     * Intent key shared by start and initView.
     */
    private static final String EXTRA = "bean";

    public static void start(Context context, VideoListBean bean) {
        Intent intent = new Intent(context, TBackPlayActivity.class);
        intent.putExtra(EXTRA, bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tback_play;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Hides the base screen's top bar; the layout has its own back button.
        isTopVisible(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing or wrong extra leaves nothing to play, so the screen closes at once.
        VideoListBean bean = (VideoListBean) getIntent().getSerializableExtra(EXTRA);
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.back_play_title)).setText(bean.title);
        // a new broadcast: the previous player (which keeps its url) is dropped first
        BackPlayClass.getInstance().clear();
        BackPlayClass.getInstance().setData(bean);
        // videoInit is called only after setData, so the player has the broadcast's url when it is
        // mounted.
        BackPlayClass.getInstance().videoInit((FrameLayout) findViewById(R.id.back_play_lyout));
        findViewById(R.id.back_play_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy also runs when the screen is recreated, so the shared player is released only
        // when the screen is really finishing.
        if (isFinishing()) BackPlayClass.getInstance().clear();
    }
}
