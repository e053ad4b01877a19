package com.alrovio.dcyj.web.tools;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView settings shared by the app's web screens, and the rule for which links a web screen
 * loads itself.
 */
public class WebTools {
    /** Load the URL in the web view. */
    public static final int LOAD = 0;
    /** Handed to another app (dialer, mail, WeChat, Alipay …); the web view stays. */
    public static final int HANDLED = 1;
    /** Nothing to show: the web view is hidden. */
    public static final int HIDE = 2;

    @SuppressLint("SetJavaScriptEnabled")
    public static void initBaseWeb(WebView webView) {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * How to treat a link: LOAD (≤ 0) for http(s) pages, HANDLED for other schemes (tel:, mailto:,
     * weixin://, alipays:// …), which open in the app that takes them, and HIDE for an empty URL.
     */
    public static int filterUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) return HIDE;
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) return LOAD;
        if ("about".equals(scheme) || "javascript".equals(scheme)) return LOAD;
        if (context != null) {
            Intent intent = "tel".equals(scheme) ? new Intent(Intent.ACTION_DIAL, uri) : new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                // No app takes the link: it is dropped.
            }
        }
        return HANDLED;
    }
}
