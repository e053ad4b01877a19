package com.alrovio.dcyj.app;

import android.app.Application;

import com.alrovio.dcyj.manage.UserTool;
import com.lornelio.xbase.qk.TaskLiveManger;
import com.lornelio.xbase.qk.TaskManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The application: starts both request managers with the app's processors and one cookie jar.
 */
public class MyApp extends Application {

    /**
     * System property naming the server that stands in for the shop hosts, e.g.
     * http://127.0.0.1:8123. Unset, every URL stays as written.
     */
    public static final String SERVER_PROPERTY = "dcyj.server";

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CookieJar cookieJar = new MemoryCookieJar();
        AppDataProcessor processor = new AppDataProcessor();
        TaskManger.init(cookieJar, processor, null);
        TaskLiveManger.init(cookieJar, processor, null);
    }

    public String getToken() {
        return UserTool.getToken();
    }

    public boolean isLogin() {
        return UserTool.isLogin();
    }

    /**
     * Sends a URL on one of the app's hosts (all under the .example domain) to the server that
     * the dcyj.server setting names, keeping path and query.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (server == null || server.isEmpty() || parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    /**
     * Keeps the cookies the servers set, per host, for as long as the app runs.
     */
    static class MemoryCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> kept = new ArrayList<>();
            for (Cookie old : loadForRequest(url)) {
                if (!containsName(cookies, old.name())) {
                    kept.add(old);
                }
            }
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    kept.add(cookie);
                }
            }
            store.put(url.host(), kept);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = store.get(url.host());
            return cookies == null ? new ArrayList<>() : cookies;
        }

        private static boolean containsName(List<Cookie> cookies, String name) {
            for (Cookie cookie : cookies) {
                if (cookie.name().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }
}
