package com.alrovio.dcyj.app;

import android.text.TextUtils;
import android.util.Log;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.impi.DataLiveProcessor;
import com.lornelio.xbase.qk.impi.DataProcessor;
import com.lornelio.xbase.qk.model.CommonLiveModel;
import com.lornelio.xbase.qk.model.CommonModel;

/**
 * The app's hooks on both request managers: each request goes to the configured server and
 * carries the session token in the hesytoken header, as the web views send it.
 */
public class AppDataProcessor implements DataProcessor, DataLiveProcessor {

    public static final String TOKEN_HEADER = "hesytoken";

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
        return false;
    }

    @Override
    public void onErr(ERR err) {
        Log.w("AppDataProcessor", "request failed: " + err.msg);
    }
}
