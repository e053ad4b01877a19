/*
 * Popup that shows the available pay methods and sends the chosen one to its payment screen. The
 * caller passes the order numbers first and the PayStateBean list second; initData builds one
 * inflated row per bean, with an icon chosen by type. Tapping a row opens TransferActivity for
 * type "3", or OrderPayActivity with the order numbers for "4" and "5", then dismisses the popup.
 */
package com.alrovio.dcyj.module.order.order_pay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.module.pay.bean.PayStateBean;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.ui.activits.TransferActivity;

import java.util.List;

public class OrderPayPop extends BaseXPopup {

    private ImageView op_close;
    private LinearLayout op_lyout;
    private List<PayStateBean> stateList;
    private List<String> stringList;

    public OrderPayPop(Context context, Object... objects) {
        super(context, 2, objects);
    }

    @Override
    public void iniCreateData(Object... objects) {
        super.iniCreateData(objects);
        // Argument order is fixed: objects[0] is the order-number list and objects[1] the
        // pay-state list, as these casts assume.
        stringList = (List<String>) objects[0];
        stateList = (List<PayStateBean>) objects[1];
    }

    @Override
    protected void initView() {
        super.initView();
        op_close = findViewById(R.id.op_close);
        op_lyout = findViewById(R.id.op_lyout);
    }

    @Override
    protected void initData() {
        super.initData();
        setStateList(stateList);
    }

    @Override
    protected void initListener() {
        super.initListener();
        op_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
    }

    //设置支付方式列表
    private void setStateList(List<PayStateBean> stateBeans) {
        // Clears old rows first, so a repeat call rebuilds the list rather than appending to it.
        op_lyout.removeAllViews();
        for (int i = 0; i < stateBeans.size(); i++) {
            op_lyout.addView(getView(stateBeans.get(i)));
        }
    }

    private View getView(PayStateBean bean) {
        View view = View.inflate(getContext(), R.layout.view_dpay_item, null);
        LinearLayout layout = view.findViewById(R.id.dpay_lyout);
        ImageView img = view.findViewById(R.id.dpay_img);
        TextView name = view.findViewById(R.id.dpay_name);

        name.setText(bean.name);
        switch (bean.type) {
            case "3":
                img.setImageResource(R.drawable.icon_pay_type_atm);
                break;
            case "4":
                img.setImageResource(R.drawable.icon_pay_type_wx);
                break;
            case "5":
                img.setImageResource(R.drawable.icon_pay_type_zfb);
                break;
            // Rows of any other type stay in the layout but hidden, and goPay ignores those types
            // too.
            default:
                view.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                goPay(bean);
            }
        });
        return view;
    }

    /**
     * 根据支付类型进行支付
     */
    private void goPay(PayStateBean bean) {
        switch (bean.type) {
            case "3":
                // Type "3" opens TransferActivity without passing the order numbers.
                TransferActivity.start(context);
                dismiss();
                break;
            case "4":
            case "5":
                // 4微信支付 5支付宝
                OrderPayActivity.start(context, stringList,bean.type);
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_order_pay;
    }
}
