/*
 * Bottom dialog that shows the amount due and one tappable row per PayStateBean. Each row sends
 * the user to bank transfer, WeChat or Alipay for the same order. The order details come in
 * through the constructor and are read only when a row is tapped, and tapping any known row also
 * dismisses the dialog.
 */
package com.alrovio.dcyj.main.page_min.recharge.rec_pay;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelio.xbase.dialog.BaseDialog;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.module.pay.bean.PayStateBean;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.ui.activits.TransferActivity;

import java.util.List;

/**
 * 支付方式选择Dialog
 */
public class RecPayDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Kept as an Activity because the row taps start TransferActivity and RecPayActivity from it.
     */
    private Activity context;
    private LinearLayout dpay_lyout;
    private TextView dpay_price;

    private int orderType = 0;
    private String orderId;
    private String orderNumber;
    private double payAmount;

    private List<Integer> payTypes;
    private List<PayStateBean> stateList;

    public RecPayDialog(Activity context, int orderType, String orderId,
                        String orderNumber, double payAmount, List<Integer> payTypes, List<PayStateBean> stateList) {
        super(context, R.style.dialog_common_down);
        this.context = context;
        this.orderType = orderType;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.payAmount = payAmount;
        this.payTypes = payTypes;
        this.stateList = stateList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_paytype_rec;
    }

    @Override
    protected void initWidget() {
        dpay_lyout = findViewById(R.id.dpay_lyout);

        dpay_price = findViewById(R.id.dpay_price);
        // BankTools.showRmbMoney formats the same payAmount that is later passed to
        // RecPayActivity.
        dpay_price.setText(BankTools.showRmbMoney(payAmount));

        findViewById(R.id.iv_btn_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setStateList(stateList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_btn_close) {
            dismiss();
        }
    }

    /**
     * 设置支付方式的布局
     */
    private void setStateList(List<PayStateBean> stateList) {
        // Clearing first means a repeated call replaces the rows instead of adding to them. This
        // needs dpay_lyout, which initWidget assigns.
        dpay_lyout.removeAllViews();
        for (int i = 0; i < stateList.size(); i++) {
            dpay_lyout.addView(getView(stateList.get(i)));
        }
    }

    private View getView(PayStateBean bean) {
        View view = View.inflate(getContext(), R.layout.view_dpay_item, null);
        // This dpay_lyout is looked up inside the inflated row, not in the dialog's container that
        // has the same id.
        LinearLayout lyout = view.findViewById(R.id.dpay_lyout);
        ImageView img = view.findViewById(R.id.dpay_img);
        TextView name = view.findViewById(R.id.dpay_name);
        name.setText(bean.name);
        // A type other than "0", "1" or "2" keeps the row's default background and icon, and
        // tapping it does nothing.
        switch (bean.type) {
            case "0":
                //转账
                lyout.setBackgroundResource(R.drawable.bg_pay_type_3);
                img.setImageResource(R.drawable.icon_pay_type_atm);
                break;
            case "1":
                //微信
                lyout.setBackgroundResource(R.drawable.bg_pay_type_1);
                img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            case "2":
                //支付宝
                lyout.setBackgroundResource(R.drawable.bg_pay_type_2);
                img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
        }
        lyout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Row type "1" maps to RecPayActivity type 0 and "2" to type 1. The dialog is
                // dismissed after the activity is started.
                switch (bean.type) {
                    case "0":
                        //0.转账支付
                        TransferActivity.start(context);
                        dismiss();
                        break;
                    case "1":
                        //1.微信支付
                        RecPayActivity.start(context, orderType, orderId, orderNumber, 0, payAmount);
                        dismiss();
                        break;
                    case "2":
                        //2.支付宝支付
                        RecPayActivity.start(context, orderType, orderId, orderNumber, 1, payAmount);
                        dismiss();
                        break;
                }
            }
        });
        return view;
    }
}
