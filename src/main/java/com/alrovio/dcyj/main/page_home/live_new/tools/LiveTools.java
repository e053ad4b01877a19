/*
 * Starts watching a live stream from its id. It fetches the live detail and checks that the stream
 * is live and has an FLV URL. If the viewer has no nickname set, it asks for one first, then
 * stores the detail in LiveClass and opens the live screen. A weakly held loading view, set by the
 * caller, is shown during the request and hidden when a reply arrives.
 */
package com.alrovio.dcyj.main.page_home.live_new.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.loading.BaseLoadingView;
import com.alrovio.dcyj.main.page_home.live_new.TLivePayActivity;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoDelBean;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveNinamkPop;
import com.alrovio.dcyj.tools.OnAppListener;

public class LiveTools {

    private static LiveTools instance;
    /**
     * Weak, so this singleton does not keep a closed screen's loading view alive.
     */
    private WeakReference<BaseLoadingView> mBaseLoadingView;

    /**
     * Lazily created without locking.
     */
    public static LiveTools getInstance() {
        if (instance == null) {
            instance = new LiveTools();
        }
        return instance;
    }

    public void setLoading(BaseLoadingView loadingView) {
        // Passing null clears the reference, which turns show and hide into no-ops.
        mBaseLoadingView = loadingView == null ? null : new WeakReference<>(loadingView);
    }

    public void startLive(final Context context, String live_id) {
        showLoadingView();
        CommonApi.getliveinfo(live_id).submit(new RequestLiveBack<ResponseLiveData<VideoDelBean>>() {
            @Override
            public void onSuccess(ResponseLiveData<VideoDelBean> r) {
                hideLoadingView();
                if (r.getCode() == 200) {
                    final VideoDelBean bean = r.getContent();
                    // Plays only when the detail exists, status is 1 and play_flv is non-empty;
                    // otherwise nothing happens and no message is shown.
                    if (bean != null && bean.status == 1 && !TextUtils.isEmpty(bean.url.play_flv)) {
                        // A missing or unset nickname opens the prompt; its callback takes the
                        // entered name from object[0] before playing.
                        if (!bean.is_set_nickname || TextUtils.isEmpty(bean.user_nickname)) {
                            LiveNinamkPop pop = new LiveNinamkPop(context);
                            pop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                                @Override
                                public void onCallback(int pos, Object... object) {
                                    bean.user_nickname = (String) object[0];
                                    startPlay(context, bean);
                                }
                            });
                            pop.show();
                        } else {
                            startPlay(context, bean);
                        }
                    }
                } else {
                    // A non-200 code shows the server message in a long toast.
                    CmToast.showLong(context, r.getMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(ERR e) {
                CmToast.showLong(context, e.msg);
                hideLoadingView();
            }
        });
    }


    /**
     * Stores the detail and live mode in the LiveClass singleton before launching the live screen.
     */
    private void startPlay(Context context, VideoDelBean bean) {
        LiveClass.getInstance().setData(bean);
        LiveClass.getInstance().setFM(true);
        TLivePayActivity.start(context);
    }


    /**
     * Does nothing once the referenced view is gone or already visible.
     */
    public void showLoadingView() {
        BaseLoadingView view = mBaseLoadingView == null ? null : mBaseLoadingView.get();
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        BaseLoadingView view = mBaseLoadingView == null ? null : mBaseLoadingView.get();
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

}
