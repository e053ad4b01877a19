package com.alrovio.dcyj.x_umen;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the push service's entry (Umeng push). No push SDK is in the project, so
 * push_init only records that it ran and registers nothing: no notification ever arrives, and
 * MainActivity's "url" extra (what a push would carry) is reached only by starting it directly.
 */
public class UmClass {

    private static boolean inited;

    public static void push_init(Context context) {
        if (inited) return;
        inited = true;
        Log.i("UmClass", "push_init: no push SDK in this build, nothing registered");
    }

    public static boolean isInited() {
        return inited;
    }
}
