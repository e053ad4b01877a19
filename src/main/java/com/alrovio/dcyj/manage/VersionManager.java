package com.alrovio.dcyj.manage;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.tools.APKVersionCodeUtils;

/**
 * Checks the server's newest Android version (CommonApi.buildVersionApi) against the installed
 * one and keeps the last answer for the update dialog (DiaLogActivtiy).
 */
public class VersionManager {

    /** check type: automatic (app start, lists); answered from the last result when there is one */
    public static final int TYPE_AUTO = 1;
    /** check type: asked by the user (settings); always asks the server */
    public static final int TYPE_USER = 2;

    private static VersionManager instance;
    private AppVersion appVersion;

    public interface CallBack {
        void onBack(AppVersion data);

        void onFail(String msg);
    }

    /** The server's newest version; update is set by the check. */
    public static class AppVersion {
        public int version_code;
        public String version_name;
        /** apk download address */
        public String download_url;
        /** what is new */
        public String content;
        /** 1: the user may not skip the update */
        public int is_force;
        /** true when version_code is newer than the installed version */
        public boolean update;
    }

    public static synchronized VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    /** The last answer of the server, null before the first successful check. */
    public AppVersion getAppVersion() {
        return appVersion;
    }

    public void checkVersion(int type, final CallBack callBack) {
        if (type == TYPE_AUTO && appVersion != null) {
            callBack.onBack(appVersion);
            return;
        }
        CommonApi.buildVersionApi().submit(new RequestBack<ResponseData<AppVersion>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<AppVersion> data) {
                if (data.getCode() != 200 || data.getData() == null) {
                    callBack.onFail(data.getMessage());
                    return;
                }
                AppVersion v = data.getData();
                v.update = v.version_code > APKVersionCodeUtils.getVersionCode(MyApp.getInstance());
                appVersion = v;
                callBack.onBack(v);
            }

            @Override
            public void onFailed(ERR err) {
                callBack.onFail(err.msg);
            }
        });
    }
}
