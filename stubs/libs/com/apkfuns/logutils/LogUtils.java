/*
 * Stand-in for com.apkfuns.logutils:library (LogUtils by pengwei1024), which no registry serves.
 * Only the member the app calls: LogUtils.e(object) and the format variant. Writes through
 * android.util.Log with the calling class as tag and "method(File:line)" in front, like the library.
 * Throwables are logged with their stack trace; arrays, collections and maps are printed element-wise.
 */
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    /** Logs any object at ERROR level. */
    public static void e(Object object) {
        StackTraceElement caller = caller();
        if (object instanceof Throwable) {
            Log.e(tag(caller), where(caller), (Throwable) object);
        } else {
            Log.e(tag(caller), where(caller) + toText(object));
        }
    }

    /** Logs String.format(format, args) at ERROR level. */
    public static void e(String format, Object... args) {
        StackTraceElement caller = caller();
        String text;
        if (args == null || args.length == 0) {
            text = format;
        } else {
            try {
                text = String.format(format, args);
            } catch (RuntimeException badFormat) {
                text = format + " " + Arrays.deepToString(args);
            }
        }
        Log.e(tag(caller), where(caller) + text);
    }

    private static String toText(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        if (object.getClass().isArray()) {
            if (object instanceof int[]) return Arrays.toString((int[]) object);
            if (object instanceof long[]) return Arrays.toString((long[]) object);
            if (object instanceof byte[]) return Arrays.toString((byte[]) object);
            if (object instanceof char[]) return Arrays.toString((char[]) object);
            if (object instanceof short[]) return Arrays.toString((short[]) object);
            if (object instanceof float[]) return Arrays.toString((float[]) object);
            if (object instanceof double[]) return Arrays.toString((double[]) object);
            if (object instanceof boolean[]) return Arrays.toString((boolean[]) object);
        }
        return String.valueOf(object);
    }

    /** The first stack frame outside this class. */
    private static StackTraceElement caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                return element;
            }
        }
        return null;
    }

    private static String tag(StackTraceElement caller) {
        if (caller == null) {
            return DEFAULT_TAG;
        }
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        if (inner > 0) {
            name = name.substring(0, inner);
        }
        return name.isEmpty() ? DEFAULT_TAG : name;
    }

    private static String where(StackTraceElement caller) {
        if (caller == null) {
            return "";
        }
        return caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") ";
    }
}
