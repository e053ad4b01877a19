/*
 * A row for the goods' discount note. The layout comes from getLayoutId, and iniView finds the
 * TextView and hides the row. setData writes to that TextView, so it needs iniView to have run,
 * and it shows the row only for non-empty text.
 */
package com.alrovio.dcyj.module.goods.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;

/**
 * 折扣: the goods' discount note (the detail's ladanInfo); hidden when there is none.
 */
public class GDelZkView extends BaseXViewGroup {
    private TextView gdel_zk_txt;

    public GDelZkView(Context context) {
        super(context);
    }

    public GDelZkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelZkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GDelZkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gdel_zk;
    }

    @Override
    public void iniView() {
        super.iniView();
        gdel_zk_txt = findViewById(R.id.gdel_zk_txt);
        // Hidden from the start, so no blank row appears before setData is called.
        setVisibility(GONE);
    }

    public void setData(String ladanInfo) {
        // Null and "" hide the row; text made only of spaces is still shown.
        if (TextUtils.isEmpty(ladanInfo)) {
            setVisibility(GONE);
            return;
        }
        gdel_zk_txt.setText(ladanInfo);
        setVisibility(VISIBLE);
    }
}
