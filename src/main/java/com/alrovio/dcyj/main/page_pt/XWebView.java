/*
 * Custom view that wraps an Android WebView and loads pages with the app's login token. setUrl
 * first asks WebTools.filterUrl for a result, and loads here only when that result is zero or
 * less. It then syncs the token cookie, remembers the URL, adds token headers and a token query
 * parameter, and loads the page. Later navigations pass through the inner client, which consults
 * the same filter through shouldUrlLoading. That client attaches the token only when the target
 * shares the remembered scheme and host. Page start and finish show and hide a loading dialog, and
 * a filtered URL hides the whole view.
 */
package com.alrovio.dcyj.main.page_pt;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.loading.LoadingView;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.web.base.WebViewHander;
import com.alrovio.dcyj.web.tools.CookieUtil;
import com.alrovio.dcyj.web.tools.WebTools;

import java.util.HashMap;
import java.util.Map;

public class XWebView extends BaseXViewGroup implements WebViewHander {
    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_web_view;
    }

    private WebView view_web;
    /**
     * Holds the last URL given to setUrl and supplies the scheme and host that the token check
     * compares against; while it is null, no navigation gets the token.
     */
    private Uri tokenUri;

    /**
     * Compares scheme and host without regard to case and ignores port and path, e.g. with an
     * https scheme and host A remembered, HTTPS with host a matches, but http with host A does
     * not.
     */
    private boolean isTokenUrl(String url) {
        if (url == null || tokenUri == null || tokenUri.getHost() == null) return false;
        Uri uri = Uri.parse(url);
        return tokenUri.getHost().equalsIgnoreCase(uri.getHost())
                && tokenUri.getScheme() != null
                && tokenUri.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    @Override
    public void iniView() {
        super.iniView();
        view_web = findViewById(R.id.view_web);
        WebTools.initBaseWeb(view_web);
        // Starts hidden; only setUrl with an accepted URL makes the view visible.
        setVis(false);
    }

    public void setUrl(String url) {
        // A result of zero or less means the page loads here; any positive result hides the view
        // and nothing is loaded.
        int result = WebTools.filterUrl(getContext(), url);
        if (result <= 0) {
            setVis(true);
            // Stored before loading, so the client's token check also covers links followed from
            // this first page.
            tokenUri = url == null ? null : Uri.parse(url);
            CookieUtil.synchronousWebCookienew(getContext(), url, MyApp.getInstance().getToken());
            view_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            Map<String, String> extraHeaders = new HashMap<>();
            String hesToken = MyApp.getInstance().getToken();
            extraHeaders.put("Cache-Control", "max-age=0");
            extraHeaders.put("Content-Type", "application/json;charset=UTF-8");
            extraHeaders.put("hesytoken", hesToken);
            extraHeaders.put("token", hesToken);
            // Colons in the token become commas, e.g. token a:b gives ?token=a,b on a URL without
            // a query, and &token=a,b on one that already has a query. A null or empty token adds
            // no parameter, though the headers are still set.
            if (url != null && !TextUtils.isEmpty(hesToken)) {
                if (url.contains("?")) {
                    url += "&token=" + hesToken.replace(":", ",");
                } else {
                    url = url + "?token=" + hesToken.replace(":", ",");
                }
            }
            // A new client is set on every call, with this view as its handler.
            view_web.setWebViewClient(new XWebViewClient(this));
            view_web.loadUrl(url, extraHeaders);//加载Url
        } else {
            setVis(false);
        }
    }


    /**
     * Returning true stops the WebView from loading the URL: any positive filter result is
     * consumed here, and a result of 2 also hides this view.
     */
    @Override
    public boolean shouldUrlLoading(WebView view, String url) {
        int result = WebTools.filterUrl(getContext(), url);

        if (result > 0) {
            if (result == 2) {
                setVis(false);
            }
            return true;
        }
        return false;
    }

    private LoadingView loadingView;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The dialog is created on the first page event and reused for later ones.
        if (loadingView == null) loadingView = new LoadingView(getContext());
        loadingView.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadingView == null) loadingView = new LoadingView(getContext());
        loadingView.hide();
    }

    public void setVis(boolean b) {
        setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public boolean getVis() {
        return getVisibility() == View.VISIBLE;
    }


    /**
     * Passes URL decisions and page events to the handler it is given; in this view that handler
     * is always the enclosing view, so isTokenUrl reads that view's remembered URL.
     */
    class XWebViewClient extends WebViewClient {
        private WebViewHander webViewHander;

        public XWebViewClient(WebViewHander webViewHander) {
            this.webViewHander = webViewHander;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs the handler consumes stop here. Every other URL is loaded by this method with
            // fresh headers and true is returned, so the WebView never loads a URL on its own.
            if (webViewHander.shouldUrlLoading(view, url))
                return true;
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            Map<String, String> extraHeaders = new HashMap<>();

            String hesToken = MyApp.getInstance().getToken();
            extraHeaders.put("Cache-Control", "max-age=0");
            extraHeaders.put("Content-Type", "application/json;charset=UTF-8");
            // Unlike setUrl, which always adds the token, this adds the token headers and query
            // only for the remembered scheme and host.
            if (isTokenUrl(url)) {
                extraHeaders.put("hesytoken", hesToken);
                extraHeaders.put("token", hesToken);
                if (!TextUtils.isEmpty(hesToken)) {
                    if (url.contains("?")) {
                        url += "&token=" + hesToken.replace(":", ",");
                    } else {
                        url = url + "?token=" + hesToken.replace(":", ",");
                    }
                }
            }
            view.loadUrl(url, extraHeaders);//加载Url
            return true;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//证书错误时拒绝加载
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // the query carries the token, so it is left out of the log
            Log.e("webactivity", "加载网页" + (url == null ? null : url.split("\\?")[0]));
            webViewHander.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // As on page start, only the part before the first question mark is logged.
            Log.e("webactivity", "完成加载网页" + (url == null ? null : url.split("\\?")[0]));
            webViewHander.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e("webactivity", "完成加载网页页面错误" + error.toString());
        }
    }

}
