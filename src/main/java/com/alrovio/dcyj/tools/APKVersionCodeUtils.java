/*
 * Reads the installed package's version code and name from the package manager, with 0 or "" when
 * the package lookup fails.
 */
package com.alrovio.dcyj.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as the package manager reports it.
 */
public class APKVersionCodeUtils {

    public static long getVersionCode(Context context) {
        PackageInfo info = getInfo(context);
        if (info == null) return 0;
        // From API 28 on, the long version code is read; older releases use the int field.
        return android.os.Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    /** versionName, or "" when it is not set. */
    public static String getVerName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
