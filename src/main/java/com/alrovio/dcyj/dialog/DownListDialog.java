/*
 * Shows a bottom sheet with one row per text and reports the user's pick to a ChoiceItemListener.
 * Builder collects the items, the marked index, the listener and the outside-tap rule, and create
 * copies them into a new dialog. onCreate then builds every row from that copy once; changes made
 * to the builder after create do not reach the dialog. Without a listener, a row tap or 取消 simply
 * closes the dialog.
 */
package com.alrovio.dcyj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrovio.dcyj.R;

/**
 * Bottom list to pick one of several texts; the selected row is marked. Built with Builder:
 * a row tap reports onChoice(dialog, index), 取消 reports onCancel(dialog), and onDismiss follows
 * every close. The listener closes the dialog itself.
 */
public class DownListDialog extends Dialog {

    public interface ChoiceItemListener {
        void onCancel(Dialog dialog);

        void onChoice(Dialog dialog, int index);

        void onDismiss();
    }

    private String[] items = new String[0];
    /**
     * -1 matches no row index, so nothing is marked by default.
     */
    private int select = -1;
    private ChoiceItemListener listener;

    /**
     * Private, so instances come only from Builder.create.
     */
    private DownListDialog(Context context) {
        super(context, R.style.dialog_common_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_down_list);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        LinearLayout content = findViewById(R.id.dlist_content);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Runs once per dialog when it is first created; with an empty items array no rows are
        // added and only 取消 remains.
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so each click lambda reports its own row.
            final int index = i;
            TextView row = (TextView) inflater.inflate(R.layout.item_down_list, content, false);
            row.setText(items[i]);
            boolean selected = i == select;
            row.setSelected(selected);
            row.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.C1 : R.color.C2));
            row.setOnClickListener(v -> {
                if (listener != null) listener.onChoice(DownListDialog.this, index);
                else dismiss();
            });
            content.addView(row);
        }
        findViewById(R.id.dlist_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel(DownListDialog.this);
            else dismiss();
        });
        // Registered in onCreate, so it only takes effect once the dialog has been shown; a
        // listener that calls dismiss inside onChoice gets onDismiss right after.
        setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss();
        });
    }

    public static class Builder {
        private final Context context;
        private boolean outside = true;
        private String[] items = new String[0];
        private int select = -1;
        private ChoiceItemListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether a tap outside the list closes it. */
        public Builder setOutside(boolean outside) {
            this.outside = outside;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items == null ? new String[0] : items;
            return this;
        }

        /** Index of the row to mark; -1 marks none. */
        public Builder setSelect(int select) {
            // Any value outside the items range marks no row, since no index equals it.
            this.select = select;
            return this;
        }

        public Builder setListLener(ChoiceItemListener listener) {
            this.listener = listener;
            return this;
        }

        public DownListDialog create() {
            DownListDialog dialog = new DownListDialog(context);
            // The array is passed by reference, so a builder reused for several dialogs shares one
            // items array.
            dialog.items = items;
            dialog.select = select;
            dialog.listener = listener;
            dialog.setCanceledOnTouchOutside(outside);
            return dialog;
        }
    }
}
