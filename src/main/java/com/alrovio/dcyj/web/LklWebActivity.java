/*
 * Shows one payment page in a WebView with JavaScript and DOM storage on, under a fixed title; the
 * URL comes from the "url" extra, and a null one leaves the view blank. Back walks the page
 * history before leaving the screen, and the WebView is destroyed together with the activity.
 */
package com.alrovio.dcyj.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;

/**
 * Lakala's cashier page (counter_url of /api/pay/lakalaPay) in a WebView. Payment happens on that
 * page; when the user comes back PayActivity polls the server for the order's pay status.
 */
public class LklWebActivity extends BaseXActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LklWebActivity.class);
        intent.putExtra("url", url);
        // No new-task flag is added, so the context must be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lkl_web;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("收银台");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.lkl_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
