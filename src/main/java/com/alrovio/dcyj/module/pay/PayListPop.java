/*
 * Popup that lists payment options for one order and starts the payment flow the user picks.
 * iniCreateData stores the PlayPopBean passed as the first construction argument, initView finds
 * the container and close button, and initData then builds one row per PayStateBean, so
 * iniCreateData must run before initData. Each row takes its icon and click action from its type
 * string. Type "3" opens TransferActivity, other types open PayActivity with the order fields and
 * an integer pay type, and the popup is dismissed in both cases.
 */
package com.alrovio.dcyj.module.pay;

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

public class PayListPop extends BaseXPopup {
    private ImageView iv_btn_close;
    /**
     * Holds the order data and option list; it is null until iniCreateData runs, and every row's
     * click handler reads it again.
     */
    private PlayPopBean playPopBean;
    private LinearLayout dpay_lyout;

    public PayListPop(Context context, Object... list) {
        super(context, 2, list);
    }

    @Override
    public void iniCreateData(Object... list) {
        super.iniCreateData(list);
        // Only the first argument is read, and it must be a PlayPopBean or the cast throws
        // ClassCastException.
        playPopBean = (PlayPopBean) list[0];
    }

    @Override
    protected void initView() {
        super.initView();
        dpay_lyout = findViewById(R.id.dpay_lyout);
        iv_btn_close = findViewById(R.id.iv_btn_close);
    }

    @Override
    protected void initData() {
        super.initData();
        setStateList(playPopBean.stateList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_btn_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Closing only hides the popup and starts no payment.
                hide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_list_play;
    }


    private void setStateList(List<PayStateBean> stateList) {
        // Clearing first stops rows from piling up if the list is set again.
        dpay_lyout.removeAllViews();
        // An empty list leaves the container empty, but stateList must not be null.
        for (int i = 0; i < stateList.size(); i++) {
            View view = getView(stateList.get(i));
            dpay_lyout.addView(view);
        }
    }

    /**
     * Builds one option row from bean: the text from bean.name, an icon chosen by bean.type, and a
     * click handler that captures bean.
     */
    private View getView(PayStateBean bean) {
        View view = View.inflate(getContext(), R.layout.view_dpay_item, null);
        LinearLayout layout = view.findViewById(R.id.dpay_lyout);
        ImageView img = view.findViewById(R.id.dpay_img);
        TextView name = view.findViewById(R.id.dpay_name);
        name.setText(bean.name);
        // Several type strings share one icon; for example "4" and "23" both use icon_pay_type_wx.
        // A type with no case makes the row GONE, though it is still added to the container.
        switch (bean.type) {
            case "1":
            case "4":
            case "6":
            case "14":
            case "23":
                img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            case "2":
            case "5":
            case "7":
            case "12":
            case "24":
                img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            case "3":
            case "20":
                img.setImageResource(R.drawable.icon_pay_type_atm);
                break;
            case "26":
                img.setImageResource(R.drawable.icon_pay_type_lkl);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
        layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Type "3" never reaches PayActivity, while "20" shares its icon but goes to
                // PayActivity with payType 20.
                if (bean.type.equals("3")) {
                    TransferActivity.start(context);
                    dismiss();
                    return;
                }
                // Unknown types fall back to 1
                int payType = 1;
                // Each case sets payType to the number its string spells, so "12" gives 12.
                switch (bean.type) {
                    case "1":
                        payType = 1;
                        break;
                    case "2":
                        payType = 2;
                        break;
                    case "7":
                        payType = 7;
                        break;
                    case "6":
                        payType = 6;
                        break;
                    case "12":
                        payType = 12;
                        break;
                    case "24":
                        payType = 24;
                        break;
                    case "23":
                        payType = 23;
                        break;
                    case "14":
                        payType = 14;
                        break;
                    case "4":
                        payType = 4;
                        break;
                    case "5":
                        payType = 5;
                        break;
                    case "20":
                        payType = 20;
                        break;
                    case "26":
                        payType = 26;
                        break;
                }
                // The order id, number and amount come from the shared playPopBean, not from this
                // row's bean.
                PayActivity.start(context, -1, playPopBean.orderId, playPopBean.orderNumber, payType, playPopBean.payAmount);
                dismiss();
            }
        });
        return view;
    }
}
