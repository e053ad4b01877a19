package com.alrovio.dcyj.web.base;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * What a web view's host decides and hears while pages load: whether the host handles a
 * navigation itself (true = the WebView does not load it), and page start / finish.
 */
public interface WebViewHander {

    boolean shouldUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
