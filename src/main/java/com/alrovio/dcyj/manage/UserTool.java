package com.alrovio.dcyj.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.xxbase.http.call.JSONTools;
import com.alrovio.dcyj.bean.user.AssetsBean;
import com.alrovio.dcyj.bean.user.XUserBean;

import java.util.ArrayList;

/**
 * The session: token, the logged-in user's details and the app's basic config, kept in the
 * application's SharedPreferences so they survive a restart. getUser()/getConfig() never return
 * null, nor do the user's nested objects (an empty bean stands in when nothing is stored).
 */
public class UserTool {

    private static final String PREFS = "dcyj_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_CONFIG = "config";

    /** Basic config (/api/commonInfo/getBasicConfig): picture shown for goods without one. */
    public static class AppConfig {
        public String goods_default_imageurl;
    }

    /** Used only while no application exists (plain JVM); otherwise the preferences hold all. */
    private static String memToken;
    private static String memUser;
    private static String memConfig;

    private UserTool() {
    }

    public static synchronized boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /** The session token sent as the hesytoken header; "" when logged out. */
    public static synchronized String getToken() {
        String token = get(KEY_TOKEN);
        return token == null ? "" : token;
    }

    /** Starts a session with the token the server gave (login, register, account switch). */
    public static synchronized void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public static synchronized XUserBean getUser() {
        XUserBean user = read(get(KEY_USER), XUserBean.class);
        return normalize(user == null ? new XUserBean() : user);
    }

    /** Stores the user's details as fetched by PublicHttp.getUpUser(). */
    public static synchronized void setUser(XUserBean user) {
        put(KEY_USER, JSONTools.toJSON(normalize(user == null ? new XUserBean() : user)));
    }

    /** Stores the user's assets (balance, points) into the stored user. */
    public static synchronized void upZc(AssetsBean assets) {
        XUserBean user = getUser();
        user.assets = assets == null ? new AssetsBean() : assets;
        put(KEY_USER, JSONTools.toJSON(user));
    }

    public static synchronized AppConfig getConfig() {
        AppConfig config = read(get(KEY_CONFIG), AppConfig.class);
        return config == null ? new AppConfig() : config;
    }

    /** Stores the basic config as fetched by PublicHttp.getConfig(). */
    public static synchronized void setConfig(AppConfig config) {
        put(KEY_CONFIG, JSONTools.toJSON(config == null ? new AppConfig() : config));
    }

    /** Ends the session: forgets the token and the user (the config stays). */
    public static synchronized void extUser() {
        put(KEY_TOKEN, null);
        put(KEY_USER, null);
    }

    private static XUserBean normalize(XUserBean bean) {
        if (bean.user_info == null) bean.user_info = new XUserBean.UserInfo();
        if (bean.manager_user == null) bean.manager_user = new XUserBean.ManagerUser();
        if (bean.licence == null) bean.licence = new ArrayList<>();
        if (bean.contact_info == null) bean.contact_info = new XUserBean.ContactInfo();
        if (bean.assets == null) bean.assets = new AssetsBean();
        return bean;
    }

    private static String get(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            return prefs.getString(key, null);
        }
        switch (key) {
            case KEY_TOKEN:
                return memToken;
            case KEY_USER:
                return memUser;
            default:
                return memConfig;
        }
    }

    /** A null value removes the key. apply() updates the in-memory copy at once, so a following read sees it. */
    private static void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.apply();
            return;
        }
        switch (key) {
            case KEY_TOKEN:
                memToken = value;
                break;
            case KEY_USER:
                memUser = value;
                break;
            default:
                memConfig = value;
                break;
        }
    }

    private static <T> T read(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSONTools.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        MyApp app = MyApp.getInstance();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
