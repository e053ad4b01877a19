/*
 * Popup for typing a whole-number quantity, with plus and minus buttons that edit the text. On
 * confirm it parses the text, hands the int to OnNumCallback and hides. The soft keyboard is
 * closed whenever it is dismissed.
 */
package com.alrovio.dcyj.main.page_cart.new_cart.cart_view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.KeyBoardUtils;

public class XNumInputPop extends BaseXPopup implements View.OnClickListener {

    private OnNumCallback callback;
    private EditText inNum;

    public XNumInputPop(Activity context) {
        super(context, 2);
    }

    public static XNumInputPop newInstance(Activity context, int num, OnNumCallback callback) {
        XNumInputPop xNumInputPop = new XNumInputPop(context);
        xNumInputPop.callback = callback;
        xNumInputPop.num = num;
        // If the view already exists its text is refreshed now; otherwise initView writes num into
        // the field when it runs.
        if (xNumInputPop.inNum != null) xNumInputPop.inNum.setText("" + num);
        return xNumInputPop;
    }

    private int num;

    @Override
    protected void initView() {
        inNum = findViewById(R.id.in_num);
        inNum.setText("" + num);
        // Selecting all the text lets the first keystroke replace the preset number.
        inNum.setSelection(0, inNum.getText().toString().length());
        findViewById(R.id.c_negativeButton).setOnClickListener(this);
        findViewById(R.id.c_positiveButton).setOnClickListener(this);
        findViewById(R.id.iv_btn_add).setOnClickListener(this);
        findViewById(R.id.iv_btn_mius).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_num_input;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c_negativeButton: {
                hide();
            }
            break;
            case R.id.c_positiveButton: {
                String nums = inNum.getText().toString();
                // Empty or non-integer input shows a toast and keeps the popup open. Any parsed
                // integer, including zero or a negative, goes to the callback before the popup
                // hides.
                if (TextUtils.isEmpty(nums)) {
                    CmToast.showShort(context, "请输入购买数量");
                    return;
                }
                int snum = 0;
                try {
                    snum = Integer.parseInt(nums);
                } catch (Exception e) {
                    CmToast.showShort(context, "请输入购买数量");
                    return;
                }
                if (callback != null) callback.onBack(snum);
                hide();
            }
            break;
            case R.id.iv_btn_add: {
                String nums = inNum.getText().toString();
                if (TextUtils.isEmpty(nums)) {
                    // Empty text becomes 1. Text that fails to parse leaves snum at 0 and so also
                    // yields 1; "5" becomes "6".
                    inNum.setText("1");
                } else {
                    int snum = 0;
                    try {
                        snum = Integer.parseInt(nums);
                    } catch (Exception e) {
                    }
                    inNum.setText("" + (snum + 1));
                }
                // Moves the cursor to the end of the new text.
                inNum.setSelection(inNum.getText().toString().length());
            }
            break;
            case R.id.iv_btn_mius: {
                String nums = inNum.getText().toString();
                if (TextUtils.isEmpty(nums)) {
                    inNum.setText("1");
                } else {
                    // Starts at 1, so unparsable text gives 1. Anything below 2 clamps to 1, so
                    // "1" stays "1" and "7" becomes "6".
                    int snum = 1;
                    try {
                        snum = Integer.parseInt(nums);
                    } catch (Exception e) {
                    }
                    if (snum < 2) {
                        inNum.setText("1");
                    } else {
                        inNum.setText("" + (snum - 1));
                    }
                }
                inNum.setSelection(inNum.getText().toString().length());
            }
            break;
        }
    }

    public interface OnNumCallback {
        void onBack(int num);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closes the soft keyboard opened for inNum each time the popup is dismissed.
        KeyBoardUtils.hideSoftKeyboard(context, inNum);
    }
}
