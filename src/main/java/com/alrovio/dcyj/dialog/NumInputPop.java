package com.alrovio.dcyj.dialog;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lornelio.xbase.ui.other.CmToast;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.Arith;
import com.alrovio.dcyj.tools.KeyBoardUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.Tools;

/**
 * Bottom popup to type a cart quantity. − and + move by the goods' step (never below one step);
 * 确定 hands the typed number to OnNumCallback and closes. The caller applies the goods' rules
 * (minimum, maximum, stock, step) to the number it gets.
 * Unlike XNumInputPop (whole numbers, step 1), it takes decimal quantities and a step.
 */
public class NumInputPop extends BaseXPopup {

    public interface OnNumCallback {
        void onBack(double num);
    }

    private EditText nip_num;
    private double step;
    private double num;
    private OnNumCallback callback;

    public NumInputPop(Activity context) {
        super(context, 2);
    }

    public static NumInputPop newInstance(Activity context, double num, double step, OnNumCallback callback) {
        NumInputPop pop = new NumInputPop(context);
        pop.step = step > 0 ? step : 1;
        pop.callback = callback;
        pop.setNum(num);
        return pop;
    }

    @Override
    protected void initView() {
        super.initView();
        nip_num = findViewById(R.id.nip_num);
        nip_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // newInstance may have run before the views existed.
        setNum(num);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.nip_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
        findViewById(R.id.nip_ok).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Double num = readNum();
                if (num == null) {
                    CmToast.showShort(getContext(), "请输入购买数量");
                    return;
                }
                hide();
                if (callback != null) callback.onBack(num);
            }
        });
        findViewById(R.id.nip_add).setOnClickListener(v -> {
            Double num = readNum();
            setNum(num == null ? step : Arith.add(num, step));
        });
        findViewById(R.id.nip_minus).setOnClickListener(v -> {
            Double num = readNum();
            setNum(num == null ? step : Math.max(step, Arith.sub(num, step)));
        });
    }

    /** The typed number, or null when the field is empty or not a number. */
    private Double readNum() {
        String text = nip_num.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return null;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Puts the number in the field (kept for initView when the field is not there yet). */
    private void setNum(double num) {
        this.num = num;
        if (nip_num == null) return;
        nip_num.setText(Tools.subZeroAndDot(num));
        // The whole number is selected so typing replaces it.
        nip_num.setSelection(0, nip_num.getText().length());
    }

    @Override
    public void hide() {
        // The keyboard must not stay up after the popup goes (dismiss also comes through here).
        KeyBoardUtils.hideSoftKeyboard(getContext(), nip_num);
        super.hide();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_num_input;
    }
}
