/*
 * Reads a title and URL from the intent, sorts the URL with WebTools.filterUrl, then remembers it
 * as tokenUri, writes the token cookies and loads it with headers(url). Later navigations reach
 * shouldUrlLoading through Client and are loaded by this activity too, so headers(link) decides
 * per link whether the token headers go along. The chrome client drives the progress bar and the
 * fallback title, and the page callbacks show and hide the bar.
 */
package com.alrovio.dcyj.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;
import com.alrovio.dcyj.web.base.WebViewHander;
import com.alrovio.dcyj.web.tools.CookieUtil;
import com.alrovio.dcyj.web.tools.WebTools;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app web page (agreements, help, points mall …). The page's site is the host: this screen
 * only shows it. The login token goes to the start page's site as cookies and as the
 * hesytoken / token headers; links to other sites get neither. With no title given, the page's
 * own title is shown. Back goes back in the page history first.
 */
public class CommonWebActivity extends BaseXActivity implements WebViewHander {
    /**
     * Intent keys, read once in initCreate.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private WebView cweb_web;
    private ProgressBar cweb_progress;
    private String title;
    private String url;
    /**
     * Set only in initData; until then isTokenUrl is false for every link.
     */
    private Uri tokenUri;

    public static void start(Context context, String title, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an Activity has no task to start into, so a new task is asked for.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The page's own title is shown. */
    public static void start(Context context, String url) {
        start(context, "", url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        setTitleText(title == null ? "" : title);
    }

    @Override
    protected void initView() {
        super.initView();
        cweb_web = findViewById(R.id.cweb_web);
        cweb_progress = findViewById(R.id.cweb_progress);
        WebTools.initBaseWeb(cweb_web);
        cweb_web.setWebViewClient(new Client(this));
        cweb_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                cweb_progress.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value.
                cweb_progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A reported title beginning with "http" is treated as a URL rather than a page
                // title and skipped.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle) && !pageTitle.startsWith("http")) {
                    setTitleText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // filterUrl has already opened a non-page link in another app, and gives HIDE for a null
        // or blank URL, so a missing extra also ends here.
        if (WebTools.filterUrl(this, url) > 0) {
            // Not a page (or handed to another app): nothing to show here.
            finish();
            return;
        }
        // Set before headers(url) below, or the start page would go without token headers.
        tokenUri = Uri.parse(url);
        // Cookies are written before loadUrl so the first request already carries them.
        CookieUtil.synchronousWebCookienew(this, url, token());
        cweb_web.loadUrl(url, headers(url));
    }

    private String token() {
        MyApp app = MyApp.getInstance();
        // Null when the app instance is not there; then no token headers are sent.
        return app == null ? null : app.getToken();
    }

    /** Token headers, only for the start page's scheme and host. */
    private Map<String, String> headers(String link) {
        Map<String, String> headers = new HashMap<>();
        String token = token();
        if (isTokenUrl(link) && !TextUtils.isEmpty(token)) {
            headers.put("hesytoken", token);
            headers.put("token", token);
        }
        return headers;
    }

    private boolean isTokenUrl(String link) {
        if (link == null || tokenUri == null || tokenUri.getHost() == null) return false;
        Uri uri = Uri.parse(link);
        // Scheme and host must both match, case-insensitively; port and path are not compared, and
        // a link on the same host over another scheme gets no token.
        return tokenUri.getHost().equalsIgnoreCase(uri.getHost())
                && tokenUri.getScheme() != null
                && tokenUri.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    @Override
    public boolean shouldUrlLoading(WebView view, String link) {
        // Returning true in both branches means the WebView never navigates on its own; every page
        // load goes through loadUrl here.
        if (WebTools.filterUrl(this, link) > 0) return true;
        // Loading through loadUrl is what lets the token headers be chosen per link.
        view.loadUrl(link, headers(link));
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String link, Bitmap favicon) {
        cweb_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String link) {
        cweb_progress.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (cweb_web != null && cweb_web.canGoBack()) {
            cweb_web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (cweb_web != null) {
            // Stopped and detached from the chrome client before destroy, so no late progress or
            // title callback reaches the views of a finished screen.
            cweb_web.stopLoading();
            cweb_web.setWebChromeClient(null);
            cweb_web.destroy();
            cweb_web = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so it refers to the activity only through hander.
     */
    static class Client extends WebViewClient {
        private final WebViewHander hander;

        Client(WebViewHander hander) {
            this.hander = hander;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return hander.shouldUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hander.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hander.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with a bad certificate are not shown.
            handler.cancel();
        }
    }
}
