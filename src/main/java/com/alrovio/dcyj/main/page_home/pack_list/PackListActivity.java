package com.alrovio.dcyj.main.page_home.pack_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemBean;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemPackBean;
import com.alrovio.dcyj.module.means.MeansActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.List;

/**
 * The red-packet center screen. It hosts a PackListView and a single action button whose text
 * decides what a tap does. Whenever the list reports a change, statePack scans the rows. It labels
 * the button "claim all" if any packet can still be claimed, and "view my red packets" otherwise.
 * Tapping "claim all" calls receiveHongbaoByList and, on a 200 reply, reloads the list. The reload
 * can report back and update the label. Tapping the other label opens MeansActivity.
 */
public class PackListActivity extends BaseXActivity {

    private TextView pack_list_ok;
    private PackListView pack_list_view;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PackListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pack_xlist;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("红包中心");
    }

    @Override
    protected void initView() {
        super.initView();
        pack_list_ok = findViewById(R.id.pack_list_ok);
        pack_list_view = findViewById(R.id.pack_list_view);
        // The first load starts as soon as the list is bound, before initListener attaches the
        // change listener below.
        pack_list_view.refreshLoading();
    }

    @Override
    protected void initListener() {
        super.initListener();
        pack_list_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button's mode is stored only in its text, so this string must match the one
                // statePack sets exactly. Any other text, including whatever the layout shows
                // before the first scan, counts as a claim request.
                if (pack_list_ok.getText().toString().equals("查看我的红包")) {
                    MeansActivity.start(PackListActivity.this, 5);
                } else {
                    getHongbao();
                }
            }
        });
        pack_list_view.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int state, Object... objects) {
                // Both state and objects are ignored, so every callback from the list triggers a
                // full rescan.
                statePack();
            }
        });
    }

    /**
     * A row is claimable only if all of these hold: it is a packet row (itemType 2), it has
     * hongbao_status 0, can_receive is 1, and number is above 0. The scan stops at the first
     * match. For example, packets with status 1 and then status 0, can_receive 1 and number 3
     * produce "claim all". If every packet has number 0, or there are no packet rows, the label
     * becomes "view my red packets".
     */
    private void statePack() {
        try {
            boolean flag = false;
            List<PItemBean> data = pack_list_view.getAdapter().getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).itemType == 2) {
                    PItemPackBean xitem = (PItemPackBean) data.get(i).xitem;
                    if (xitem.hongbao_status == 0) {
                        if (xitem.can_receive == 1 && xitem.number > 0) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
            pack_list_ok.setText(flag ? "全部领取" : "查看我的红包");
        } catch (Exception e) {
        }
    }

    private void getHongbao() {
        // The loading view shown here is hidden in both the success and failure callbacks, so it
        // cannot stay on screen.
        showLoadingView();
        CommonApi.receiveHongbaoByList().submit(new RequestBack<ResponseData<Object>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Object> data) {
                hideLoadingView();
                if (data.getCode() == 200) {
                    // Instead of patching rows locally, the list is reloaded so the new statuses
                    // come from the server. After the reload succeeds, the list's change callback
                    // runs statePack again.
                    pack_list_view.refreshLoading();
                } else {
                    ToastUtils.show(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
            }
        });
    }
}
