/*
 * Keeps the user data held in UserTool fresh by fetching it from the server in the background.
 * getInstance() creates the single PublicHttp lazily, with double-checked locking. getConfig()
 * always sends its request. getUpUser() returns early while UserTool.isLogin() is false. Either
 * reply is stored only when its code is 200 and its data is not null; any other reply or a failed
 * request just logs a warning. Callers get no callback, so they cannot tell when a refresh has
 * finished.
 */
package com.alrovio.dcyj.base.xxbase.http;

import android.util.Log;

import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.user.XUserBean;
import com.alrovio.dcyj.manage.UserTool;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;

/**
 * Background refreshes of what UserTool keeps: the basic config
 * (GET /api/commonInfo/getBasicConfig) and the logged-in user's details
 * (GET /api/userInfo/details). Fire and forget; a failure keeps what was stored.
 */
public class PublicHttp {

    private static final String TAG = "PublicHttp";
    /**
     * volatile is what makes the double-checked locking in getInstance() work: a thread that reads
     * a non-null instance also sees a fully built object.
     */
    private static volatile PublicHttp instance;

    private PublicHttp() {
    }

    public static PublicHttp getInstance() {
        if (instance == null) {
            synchronized (PublicHttp.class) {
                // Second check under the lock: two threads can both pass the first check, and
                // without this the second one to get the lock would build another instance.
                if (instance == null) {
                    instance = new PublicHttp();
                }
            }
        }
        return instance;
    }

    public void getConfig() {
        CommonApi.buildGetConfig().submit(new RequestBack<ResponseData<UserTool.AppConfig>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<UserTool.AppConfig> data) {
                // A reply with code 200 but null data takes the else branch, so setConfig is never
                // called with null.
                if (data.getCode() == 200 && data.getData() != null) {
                    UserTool.setConfig(data.getData());
                } else {
                    Log.w(TAG, "config not updated: " + data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // err can be null here, and the guard logs "null" instead of throwing inside the
                // callback.
                Log.w(TAG, "config request failed: " + (err == null ? null : err.msg));
            }
        });
    }

    /** Only while logged in: the details need the session token. */
    public void getUpUser() {
        // Returns without a request or a log line, so UserTool's user stays as it is while logged
        // out.
        if (!UserTool.isLogin()) {
            return;
        }
        CommonApi.buildMyInfoApi().submit(new RequestBack<ResponseData<XUserBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<XUserBean> data) {
                // Same acceptance rule as getConfig: code 200 and non-null data, or the stored
                // user is left unchanged.
                if (data.getCode() == 200 && data.getData() != null) {
                    UserTool.setUser(data.getData());
                } else {
                    Log.w(TAG, "user not updated: " + data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                Log.w(TAG, "user request failed: " + (err == null ? null : err.msg));
            }
        });
    }
}
