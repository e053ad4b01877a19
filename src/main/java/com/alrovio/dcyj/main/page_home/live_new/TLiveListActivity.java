/*
 * Loads the live list once when the screen opens and splits it over three section views: rooms
 * live now go to the top view, upcoming rooms to the centre view and past broadcasts to the bottom
 * view. The activity hears all three views through onCallback. Type 100 carries a room id string
 * to enter, and type 101 carries a VideoListBean to replay. The empty label appears on a failed
 * request, a non-200 code, missing content, or when all three lists are empty.
 */
package com.alrovio.dcyj.main.page_home.live_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_home.live_new.bean.LiveListBean;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoListBean;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveTools;
import com.alrovio.dcyj.main.page_home.live_new.view.VideoButView;
import com.alrovio.dcyj.main.page_home.live_new.view.VideoCenterView;
import com.alrovio.dcyj.main.page_home.live_new.view.VideoTopView;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

/**
 * 直播列表 (CommonApi.getNewlivelist): rooms live now (tap enters the room through
 * LiveTools.startLive), upcoming rooms, and past broadcasts (tap plays the replay).
 */
public class TLiveListActivity extends BaseXActivity implements OnAppListener.OnViewChangeListener {

    private VideoTopView live_list_top;
    private VideoCenterView live_list_center;
    private VideoButView live_list_but;
    private TextView live_list_empty;

    public static void start(Context context) {
        Intent intent = new Intent(context, TLiveListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tlive_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText("直播");
        live_list_top = findViewById(R.id.live_list_top);
        live_list_center = findViewById(R.id.live_list_center);
        live_list_but = findViewById(R.id.live_list_but);
        live_list_empty = findViewById(R.id.live_list_empty);
        // onCallback receives only a type and data, not the view that sent it, so each type number
        // must stay distinct across the three sections.
        live_list_top.setOnViewChangeListener(this);
        live_list_center.setOnViewChangeListener(this);
        live_list_but.setOnViewChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading view is hidden in both onSuccess and onFailed, so every finished request
        // ends it.
        showLoadingView();
        CommonApi.getNewlivelist().submit(new RequestLiveBack<ResponseLiveData<LiveListBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseLiveData<LiveListBean> r) {
                hideLoadingView();
                // A delivered reply can still carry a server error; anything but code 200, or null
                // content, is handled like a failure and shows the server's message.
                if (r.getCode() != 200 || r.getContent() == null) {
                    ToastUtils.show(r.getMessage());
                    live_list_empty.setVisibility(View.VISIBLE);
                    return;
                }
                LiveListBean b = r.getContent();
                // A null list skips setData, so that section keeps the look it has from the
                // layout.
                if (b.living != null) live_list_top.setData(b.living);
                if (b.trailer != null) live_list_center.setData(b.trailer);
                if (b.playback != null) live_list_but.setData(b.playback);
                // Example: living empty, trailer with two rooms, playback empty → empty is false
                // and the label is hidden.
                boolean empty = ListUtils.isEmpty(b.living) && ListUtils.isEmpty(b.trailer) && ListUtils.isEmpty(b.playback);
                live_list_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                ToastUtils.show(err.msg);
                live_list_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCallback(int type, Object... data) {
        switch (type) {
            case 100: // a room live now
                // data[0] must be the room id as a String; the cast fails on anything else.
                LiveTools.getInstance().startLive(this, (String) data[0]);
                break;
            case 101: // a past broadcast
                VideoListBean bean = (VideoListBean) data[0];
                // Only is_live 2 with a non-empty url opens the replay; is_live 2 with a blank
                // url, or any other is_live, only shows the no-replay toast.
                if (bean.is_live == 2 && !TextUtils.isEmpty(bean.url)) {
                    TBackPlayActivity.start(this, bean);
                } else {
                    ToastUtils.show("暂无回放");
                }
                break;
        }
    }
}
