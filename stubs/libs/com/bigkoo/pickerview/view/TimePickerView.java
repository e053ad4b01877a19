package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's (com.contrarywind, not served by any registry here) time
 * picker: shows the platform date picker and hands the picked date to the listener.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.date = date;
    }

    public void show() {
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year, month, dayOfMonth);
                // Hour, minute and second are always zero here, whatever type the builder was
                // given, unlike Android-PickerView, whose wheels can pick them.
                if (listener != null) listener.onTimeSelect(c.getTime(), null);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
