package com.alrovio.dcyj.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alrovio.dcyj.base.xxbase.AppManager;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.main.page_afront.dc_logo.LoginXActivity;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.DataLiveProcessor;
import com.lornelio.xbase.qk.impi.DataProcessor;
import com.lornelio.xbase.qk.model.CommonLiveModel;
import com.lornelio.xbase.qk.model.CommonModel;

import java.lang.ref.WeakReference;

/**
 * The app's hooks on both request managers: each request goes to the configured server and
 * carries the session token in the hesytoken header, as the web views send it. An answer of either
 * stack (ResponseData here, HttpRoot from StringCallBack) that the session is missing (code 401)
 * opens the login screen.
 */
public class AppDataProcessor implements DataProcessor, DataLiveProcessor {

    public static final String TOKEN_HEADER = "hesytoken";

    /** The server's code for a request without a valid session ("请先登录"). */
    public static final int CODE_NO_SESSION = 401;

    /** The screen that last met the missing session; the login screen finishes it when it opens. */
    private WeakReference<Activity> loginAskedBy;

    @Override
    public void sendProcess(CommonModel model) {
        sendProcess((CommonLiveModel) model);
    }

    @Override
    public void sendProcess(CommonLiveModel model) {
        model.setUrl(MyApp.rewriteUrl(model.getUrl()));
        String token = MyApp.getInstance() == null ? null : MyApp.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            model.putHeader(TOKEN_HEADER, token);
        }
    }

    @Override
    public boolean onReceive(String url, Object object) {
        if ((object instanceof ResponseData && ((ResponseData<?>) object).getCode() == CODE_NO_SESSION)
                || (object instanceof HttpRoot && ((HttpRoot<?>) object).code == CODE_NO_SESSION)) {
            toLogin();
        }
        return false;
    }

    /**
     * Forgets the stale session and opens the login screen as the root of a new task (type 1), once:
     * not while the login screen is on top, nor while the screen that asked last is still alive (the
     * login screen finishes every other screen when it opens).
     */
    private void toLogin() {
        Activity asker = loginAskedBy == null ? null : loginAskedBy.get();
        Activity current = AppManager.getInstance().currentActivity();
        if ((asker != null && !asker.isFinishing()) || current instanceof LoginXActivity) {
            return;
        }
        loginAskedBy = new WeakReference<>(current);
        Context context = current != null ? current : MyApp.getInstance();
        LoginXActivity.start(context, 1);
    }

    @Override
    public void onErr(ERR err) {
        Log.w("AppDataProcessor", "request failed: " + err.msg);
    }
}
