/*
 * Exit choice dialog with two action buttons and a close icon. One action reports code 100 and the
 * other 101 to the listener before hiding. The close icon only hides.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class LiveOutPop extends BaseXPopup {

    private ImageView pop_clear;
    private TextView pop_lfloar;
    private TextView pop_lout;

    public LiveOutPop(Context context) {
        super(context, 2);
    }

    @Override
    protected void initView() {
        super.initView();
        pop_clear = (ImageView) findViewById(R.id.pop_clear);
        pop_lfloar = (TextView) findViewById(R.id.pop_lfloar);
        pop_lout = (TextView) findViewById(R.id.pop_lout);
    }

    @Override
    protected void initListener() {
        super.initListener();
        pop_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hide();
            }
        });
        pop_lout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Code 100 is reported before hide, so the listener acts while the dialog is still
                // showing.
                getListener().onCallback(100);
                hide();
            }
        });
        pop_lfloar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Code 101 is reported for the second choice, in the same order as above.
                getListener().onCallback(101);
                hide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_out;
    }

}
