package com.alrovio.dcyj.main.page_home.zone_all;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alrovio.dcyj.R;

/**
 * A zone page tinted with its zone's colour: the "color" argument (newInstance puts it there with
 * colorArgs) colours the page's root view_zone_lyout, as does a later setBackColor.
 */
public abstract class ZoneColorFragment extends ZoneBaseFragment {
    private LinearLayout view_zone_lyout;
    private String color;

    protected static Bundle colorArgs(String color) {
        Bundle bundle = new Bundle();
        bundle.putString("color", color);
        return bundle;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        Bundle bundle = getArguments();
        if (bundle != null) color = bundle.getString("color");
    }

    @Override
    protected void initView() {
        super.initView();
        view_zone_lyout = findViewById(R.id.view_zone_lyout);
        if (!TextUtils.isEmpty(color)) setBackColor(Color.parseColor(color));
    }

    @Override
    public void setBackColor(int color) {
        if (view_zone_lyout != null) view_zone_lyout.setBackgroundColor(color);
    }
}
