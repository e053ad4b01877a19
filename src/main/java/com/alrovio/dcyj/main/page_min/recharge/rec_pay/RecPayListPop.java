/*
 * Popup form of the payment method list. It takes a PlayPopBean that holds the order and its
 * methods, builds one row per PayStateBean, and starts transfer, WeChat or Alipay payment when a
 * row is tapped. Unlike RecPayDialog, it sets only the icon for each type and leaves the row
 * background alone.
 */
package com.alrovio.dcyj.main.page_min.recharge.rec_pay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.module.pay.bean.PayStateBean;
import com.alrovio.dcyj.module.pay.bean.PlayPopBean;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.ui.activits.TransferActivity;

import java.util.List;

public class RecPayListPop extends BaseXPopup {
    private LinearLayout dpay_lyout;
    private PlayPopBean playPopBean;

    public RecPayListPop(Context context, Object... objects) {
        super(context, 2, objects);
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        // The first object must be a PlayPopBean, or this cast fails.
        playPopBean = (PlayPopBean) objects[0];
    }

    @Override
    protected void initView() {
        super.initView();
        dpay_lyout = findViewById(R.id.dpay_lyout);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs playPopBean from iniCreateData and dpay_lyout from initView to be set already.
        setStateList(playPopBean.stateList);
    }

    /**
     * 设置支付方式的布局
     */
    private void setStateList(List<PayStateBean> stateList) {
        // Clearing first makes a repeated call replace the rows instead of adding to them.
        dpay_lyout.removeAllViews();
        for (int i = 0; i < stateList.size(); i++) {
            dpay_lyout.addView(getView(stateList.get(i)));
        }
    }

    private View getView(PayStateBean bean) {
        View view = View.inflate(getContext(), R.layout.view_dpay_item, null);
        LinearLayout lyout = view.findViewById(R.id.dpay_lyout);
        ImageView img = view.findViewById(R.id.dpay_img);
        TextView name = view.findViewById(R.id.dpay_name);
        name.setText(bean.name);
        // Unknown types keep the layout's default icon and do nothing when tapped.
        switch (bean.type) {
            case "0":
                //转账
                img.setImageResource(R.drawable.icon_pay_type_atm);
                break;
            case "1":
                //微信
                img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            case "2":
                //支付宝
                img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
        }
        lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // As in RecPayDialog, "1" opens RecPayActivity with type 0 and "2" with type 1.
                // The order fields are read from playPopBean at tap time.
                switch (bean.type) {
		     case "0":
                        //0.转账支付
                        TransferActivity.start(context);
                        dismiss();
                        break;

                    case "1":
                        //1.微信支付
                        RecPayActivity.start(context, playPopBean.orderType, playPopBean.orderId,
                                playPopBean.orderNumber, 0, playPopBean.payAmount);
                        dismiss();
                        break;
                    case "2":
                        //2.支付宝支付
                        RecPayActivity.start(context, playPopBean.orderType, playPopBean.orderId,
                                playPopBean.orderNumber, 1, playPopBean.payAmount);
                        dismiss();
                        break;
                }
            }
        });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_list_play;
    }
}
