/*
 * Activity popup that lets the user open one activity and then see what it gave. The caller passes
 * a LiveHuodBean as the first extra argument, and iniCreateData stores it. Pressing open calls
 * openHuodong, which shows a loading overlay and requests the result by activity id. A 200 reply
 * fills the kind and amount and swaps the first layout for the result layout. The confirm button
 * then starts MeansActivity with a value chosen by the type the server returned, and hides the
 * popup.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.main.page_home.live_new.bean.LiveHuodBean;
import com.alrovio.dcyj.module.means.MeansActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class LiveHuodongPop extends BaseXPopup {

    private FrameLayout pop_lhd_zblyout;
    private FrameLayout pop_lhd_oklyout;
    private RelativeLayout pop_lhd_loading;
    private ImageView pop_lhd_open;
    private ImageView pop_lhd_ok;
    private ImageView pop_lhd_hide;
    private TextView pop_lhd_txt;
    private TextView pop_lhd_contxt;
    private LinearLayout pop_lhd_lyout;

    /**
     * Set from obj[0] at creation. openHuodong overwrites its type with the server's value, and
     * the confirm button switches on that value.
     */
    private LiveHuodBean huodBean;

    public LiveHuodongPop(Context context, Object... obj) {
        super(context, 2, obj);
    }

    @Override
    public void iniCreateData(Object... obj) {
        super.iniCreateData(obj);
        try {
            // A missing obj[0] throws ArrayIndexOutOfBoundsException and a wrong type throws
            // ClassCastException. Both are caught, logged and the popup is hidden, leaving
            // huodBean null.
            huodBean = (LiveHuodBean) obj[0];
        } catch (Exception e) {
            LogUtils.e(e);
            hide();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Turns on the base class's overlay mask behind the popup content.
        setOverlayMask(true);
        pop_lhd_zblyout = (FrameLayout) findViewById(R.id.pop_lhd_zblyout);
        pop_lhd_oklyout = (FrameLayout) findViewById(R.id.pop_lhd_oklyout);
        pop_lhd_loading = (RelativeLayout) findViewById(R.id.pop_lhd_loading);
        pop_lhd_open = (ImageView) findViewById(R.id.pop_lhd_open);
        pop_lhd_ok = (ImageView) findViewById(R.id.pop_lhd_ok);
        pop_lhd_txt = (TextView) findViewById(R.id.pop_lhd_txt);
        pop_lhd_contxt = (TextView) findViewById(R.id.pop_lhd_contxt);
        pop_lhd_hide = (ImageView) findViewById(R.id.pop_lhd_hide);
        pop_lhd_lyout = (LinearLayout) findViewById(R.id.pop_lhd_lyout);
        // Passes the factor 0.7 to the base class's setWidthSize for the content layout.
        setWidthSize(pop_lhd_lyout, 0.7);
    }


    @Override
    protected void initListener() {
        super.initListener();
        pop_lhd_open.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                openHuodong();
            }
        });
        pop_lhd_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Type 1 starts MeansActivity with 5 and type 2 with 8. Any other type starts
                // nothing, but the popup still hides below.
                switch (huodBean.type) {
                    case 1:
                        MeansActivity.start(getContext(), 5);
                        break;
                    case 2:
                        MeansActivity.start(getContext(), 8);
                        break;

                }
                hide();
            }
        });
        pop_lhd_hide.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    private void openHuodong() {
        // Guards against the failed cast in iniCreateData, so a click does nothing when there is
        // no activity.
        if (huodBean == null) return;
        // The overlay stays up until one of the callbacks below hides it.
        pop_lhd_loading.setVisibility(View.VISIBLE);
        CommonApi.getOpenLiveTip(huodBean.live_activity_id)
                .submit(new RequestBack<ResponseData<LiveHuodBean>>() {
                    @Override
                    public void onSuccess(ResponseData<LiveHuodBean> data) {
                        pop_lhd_loading.setVisibility(View.GONE);
                        // Only code 200 changes the content. Any other code just removes the
                        // overlay, leaving the open button showing so it can be pressed again.
                        if (data.getCode() == 200) {
                            // The type is copied back so the confirm button routes by what the
                            // server returned, not by what the caller passed.
                            huodBean.type = data.getData().type;
                            // Type 1 shows the first label, and every other type shows the second.
                            pop_lhd_txt.setText(data.getData().type == 1 ? "红包" : "优惠券");
                            // The double amount is turned into text by concatenation, so 5 shows
                            // as "5.0".
                            pop_lhd_contxt.setText(data.getData().amount + "");
                            // Hides the open layout and shows the result layout that holds the
                            // confirm button.
                            pop_lhd_zblyout.setVisibility(View.GONE);
                            pop_lhd_oklyout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(ERR data) {
                        // A failed request only clears the overlay. No message is shown and the
                        // open button stays usable.
                        pop_lhd_loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_live_huodong;
    }
}
