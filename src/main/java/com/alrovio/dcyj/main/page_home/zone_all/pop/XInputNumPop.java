/*
 * Popup for editing a whole number. The starting value and step pass through the BaseXPopup
 * constructor arguments into iniCreateData. Minus and plus read the box, move by step and write
 * the result back with the cursor at the end. OK validates the text before the listener gets it,
 * and cancel closes without a callback.
 */
package com.alrovio.dcyj.main.page_home.zone_all.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ToastUtils;

/**
 * 数量输入: typing a quantity, with "-" / "+" stepping by step. OK hands the number as text in
 * objects[0] of callback 100; the caller bounds it.
 */
public class XInputNumPop extends BaseXPopup {
    private EditText xin_num;
    private TextView xin_cut, xin_add, xin_cancel, xin_ok;

    private int num;
    /**
     * At least 1, so the buttons always move the value.
     */
    private int step;

    public XInputNumPop(Context context, int num, int step) {
        super(context, 1, num, step);
    }

    @Override
    public void iniCreateData(Object... args) {
        super.iniCreateData(args);
        // The arguments arrive in constructor order: num, then step.
        num = (int) args[0];
        step = Math.max(1, (int) args[1]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_x_input_num;
    }

    @Override
    protected void initView() {
        super.initView();
        xin_num = findViewById(R.id.xin_num);
        xin_cut = findViewById(R.id.xin_cut);
        xin_add = findViewById(R.id.xin_add);
        xin_cancel = findViewById(R.id.xin_cancel);
        xin_ok = findViewById(R.id.xin_ok);
        xin_num.setText(num + "");
        // Puts the cursor at the end, so typing appends to the shown number.
        xin_num.setSelection(xin_num.getText().length());
    }

    @Override
    protected void initListener() {
        super.initListener();
        xin_cut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Unreadable text counts as 0, and the result is kept at 0 or more; with step 1, 0
                // stays 0.
                int n = readNum() - step;
                xin_num.setText(Math.max(0, n) + "");
                xin_num.setSelection(xin_num.getText().length());
            }
        });
        xin_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // No upper bound here; text that overflows int reads as 0 on the next press.
                xin_num.setText((readNum() + step) + "");
                xin_num.setSelection(xin_num.getText().length());
            }
        });
        xin_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                KeyBoardUtils.hideSoftKeyboard(getContext(), xin_num);
                dismiss();
            }
        });
        xin_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String text = xin_num.getText().toString().trim();
                // isDigitsOnly rejects signs, inner spaces and decimals, so negatives never reach
                // the caller.
                if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
                    ToastUtils.show("请输入正确的数量");
                    return;
                }
                int value;
                try {
                    value = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入正确的数量");
                    return;
                }
                KeyBoardUtils.hideSoftKeyboard(getContext(), xin_num);
                // Sent as the reprinted int, so leading zeros are dropped: 007 becomes 7.
                getListener().onCallback(100, String.valueOf(value));
                dismiss();
            }
        });
    }

    private int readNum() {
        try {
            return Integer.parseInt(xin_num.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
