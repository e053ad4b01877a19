/*
 * Tab that shows one fixed remote page inside an XWebView, which adds the login token and filters
 * the URL before it loads. initEvery uses ImmersionBar to set the navigation bar colour and light
 * status-bar text.
 */
package com.alrovio.dcyj.main.page_pt;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;

/**
 * 拼团页面
 */

public class PtFragment extends BaseXFragment {

    public static PtFragment newInstance() {
        Bundle args = new Bundle();
        PtFragment fragment = new PtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pt;
    }

    XWebView x_web;

    @Override
    protected void initView() {
        super.initView();
        x_web = findViewById(R.id.x_web);
        x_web.setUrl("https://m.shop.example/#/grouping");
    }

    @Override
    protected void initEvery() {
        super.initEvery();
        ImmersionBar.with(this)
                .navigationBarColor(R.color.C7)
                .statusBarDarkFont(false)
                .init();
    }
}
