/*
 * Builds its rows once, in onCreate, from the method list given to the constructor, in list order.
 * Only the listener set through setOnViewChangeListener hears the choice, and it must be set
 * before a row is tapped. A disabled row has no click handler, so it can neither close the dialog
 * nor report.
 */
package com.alrovio.dcyj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.module.place.bean.PlaceAmount;
import com.alrovio.dcyj.tools.OnAppListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay-method picker of the confirm screen: one row per method the quote offers (0 对公转账,
 * 1 在线支付, 3 货到付款, 4 账期支付). Tapping a row reports its method code as the callback's
 * first argument and closes. The credit term (4) can be picked only when creditStatus is 1.
 */
public class PlaceSurePayTypeDialog extends Dialog {

    /**
     * The only method code compared against creditStatus; every other code gives an enabled row
     * whatever creditStatus is.
     */
    public static final int PAY_CREDIT = 4;

    private final List<PlaceAmount.Option> methods;
    private final int creditStatus;
    private OnAppListener.OnViewChangeListener listener;

    public PlaceSurePayTypeDialog(Context context, List<PlaceAmount.Option> methods, int creditStatus) {
        super(context, R.style.dialog_common_down);
        // A null list becomes an empty one, so onCreate draws no rows instead of failing in the
        // loop.
        this.methods = methods == null ? new ArrayList<PlaceAmount.Option>() : methods;
        this.creditStatus = creditStatus;
    }

    public void setOnViewChangeListener(OnAppListener.OnViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_place_pay_type);
        Window window = getWindow();
        // Pins the window to the bottom edge at full width, with height fitted to the rows.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.pay_type_close).setOnClickListener(v -> dismiss());
        LinearLayout list = findViewById(R.id.pay_type_list);
        for (final PlaceAmount.Option option : methods) {
            TextView row = (TextView) View.inflate(getContext(), R.layout.item_place_pay_type, null);
            // Example: option.id 4 with creditStatus 0 gives a disabled row reading the name plus
            // "（未开通）"; with creditStatus 1, or for ids 0, 1 and 3, the row is enabled with the
            // plain name.
            boolean enabled = option.id != PAY_CREDIT || creditStatus == 1;
            row.setText(enabled ? option.name : option.name + "（未开通）");
            row.setEnabled(enabled);
            if (enabled) {
                row.setOnClickListener(v -> {
                    // Dismisses first, so the dialog closes even when no listener is set.
                    dismiss();
                    if (listener != null) {
                        // The listener gets exactly one argument, the chosen option's id.
                        listener.onCallback(option.id);
                    }
                });
            }
            list.addView(row);
        }
    }
}
