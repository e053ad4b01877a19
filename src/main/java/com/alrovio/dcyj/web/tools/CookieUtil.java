package com.alrovio.dcyj.web.tools;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Hands the login token to web pages as cookies ("token" and "hesytoken") of the page's site.
 */
public class CookieUtil {

    /**
     * @param urlOrHost the page's URL, or just its host (then https is assumed)
     * @param token     the session token; empty clears the cookies for the site
     */
    public static void synchronousWebCookienew(Context context, String urlOrHost, String token) {
        if (TextUtils.isEmpty(urlOrHost)) return;
        String url = urlOrHost.contains("://") ? urlOrHost : "https://" + urlOrHost;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String value = token == null ? "" : token;
        cookieManager.setCookie(url, "token=" + value + "; path=/");
        cookieManager.setCookie(url, "hesytoken=" + value + "; path=/");
        cookieManager.flush();
    }

    /** The cookies the WebView would send to the URL, or null. */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
