/*
 * Shows the complaint and suggestion screen with a list of past feedback, and adds a toolbar
 * button that opens the form for new feedback. The list reloads every time the screen becomes
 * visible again, so an entry submitted on the form shows up once the form closes.
 */
package com.alrovio.dcyj.main.page_home.live_new.tishi_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

public class LiveTsActivity extends BaseXActivity {

    private LiveTsListView ts_list_view;


    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, LiveTsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_ts;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Screen title reads "complaints and suggestions".
        setTitleText("投诉与建议");
        // The right-hand toolbar view is built by getRight, so the add button exists from creation
        // on.
        setToolbarRightView(getRight());
        isTopVisible(true);
        isTitleVisible(true);
    }

    @Override
    protected void initView() {
        super.initView();
        ts_list_view = (LiveTsListView) findViewById(R.id.ts_list_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload on every resume, not just on creation, so returning from TsDelActivity after a
        // successful submit shows the new entry.
        ts_list_view.refreshLoading();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Inflates the small text view for the toolbar, labels it "add" and makes a click open the
     * new-feedback form.
     */
    private View getRight() {
        View view = View.inflate(this, R.layout.view_right_txt, null);
        TextView txt_right = (TextView) view.findViewById(R.id.txt_right);
        txt_right.setText("添加");
        txt_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                TsDelActivity.start(LiveTsActivity.this);
            }
        });
        return view;
    }

}
