/*
 * Shows the red-packet list in PackListView under a single action button whose label decides what
 * a tap does. Whenever the list reports a change, statePack scans the loaded items and sets the
 * label to "view my red packets" or "receive all". A tap on "view my red packets" opens
 * MeansActivity with 8. Any other label calls receiveHongbaoByList, and a code of 200 reloads the
 * list. The button text is the only state shared between statePack and the click handler.
 */
package com.alrovio.dcyj.module.coupon.coupon_shop;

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
import com.alrovio.dcyj.main.page_home.pack_list.PackListView;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemBean;
import com.alrovio.dcyj.main.page_home.pack_list.bean.PItemPackBean;
import com.alrovio.dcyj.module.means.MeansActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.List;

public class CouponShopActivity extends BaseXActivity {
    private PackListView pack_list_view;//红包列表视图
    /**
     * Its text is set by statePack and compared by the click handler, so both strings must stay
     * identical.
     */
    private TextView pack_list_ok;//领取、取红包

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponShopActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pack_xlist;
    }

    @Override
    protected void initCreate(Bundle bundle) {
        super.initCreate(bundle);
        setTitleText("买券中心");
    }

    @Override
    protected void initView() {
        super.initView();
        pack_list_ok = (TextView) findViewById(R.id.pack_list_ok);
        pack_list_view = (PackListView) findViewById(R.id.pack_list_view);
        // Starts the first load of the packet list as soon as the views are bound.
        pack_list_view.refreshLoading();

    }

    @Override
    protected void initListener() {
        super.initListener();
        pack_list_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Exact text match, so a label that statePack never set, such as the layout's
                // initial text, falls through to claiming.
                if (pack_list_ok.getText().toString().equals("查看我的红包")){
                    MeansActivity.start(CouponShopActivity.this, 8);
                }else {
                    getHongbao();
                }
            }
        });
        // Every list change recomputes the button label from the current adapter data.
        pack_list_view.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int id, Object... obj) {
                statePack();
            }
        });
    }

    /**
     * 红包状态
     */
    private void statePack() {
        // Any exception here, such as a missing adapter or an item that is not a PItemPackBean, is
        // swallowed and the label keeps its previous text.
        try {
            List<PItemBean> list = pack_list_view.getAdapter().getData();
            boolean isHongbao = true;
            for (int i = 0; i < list.size(); i++) {
                // Only items of type 2 carry packet data; all other rows are skipped.
                if (list.get(i).itemType == 2) {
                    PItemPackBean xitem = (PItemPackBean) list.get(i).xitem;
                    // One claimable packet is enough: for items [status 1] and [status 0,
                    // can_receive 1, number 2] the loop stops at the second and the label becomes
                    // "receive all"; an empty list leaves "view my red packets".
                    if (xitem.hongbao_status == 0 && xitem.can_receive == 1 && xitem.number > 0) {
                        isHongbao = false;
                        break;
                    }
                }
            }
            pack_list_ok.setText(isHongbao ? "查看我的红包" : "全部领取");
        } catch (Exception e) {
        }
    }

    /**
     * 领取红包
     */
    private void getHongbao() {
        // onStart does nothing, so the loading view shown here is hidden in both onSuccess and
        // onFailed.
        showLoadingView();
        CommonApi.receiveHongbaoByList()
                .submit(new RequestBack<ResponseData<Object>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<Object> model) {
                        hideLoadingView();
                        // Only code 200 reloads the list; any other code shows the server message
                        // and leaves the list as it is, and onFailed shows nothing.
                        if (model.getCode() == 200) {
                            pack_list_view.refreshLoading();
                        } else {
                            ToastUtils.show(model.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR t) {
                        hideLoadingView();
                    }
                });
    }
}
