package com.alrovio.dcyj.module.goods.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 说明书: the goods instruction, either a page address (loaded as is) or rich text (shown scaled
 * to the screen width).
 */
public class GDelHtmlView extends WebView {
    public GDelHtmlView(Context context) {
        super(context);
        init();
    }

    public GDelHtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GDelHtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With a plain WebViewClient set, a tapped link loads in this view and is not passed to
        // another app.
        setWebViewClient(new WebViewClient());
        setVerticalScrollBarEnabled(false);
    }

    public void setUrl(String htmlOrUrl) {
        // A null value is ignored, so the view keeps whatever it showed before.
        if (htmlOrUrl == null) return;
        String s = htmlOrUrl.trim();
        if (s.startsWith("http://") || s.startsWith("https://")) {
            loadUrl(s);
        } else {
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                    + "<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style></head><body>"
                    + s + "</body></html>";
            // With no base URL, relative addresses inside the fragment have nothing to resolve
            // against.
            loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
