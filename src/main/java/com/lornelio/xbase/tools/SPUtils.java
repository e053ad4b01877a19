/*
 * Keeps key-value pairs in one private SharedPreferences file, shared by every method here through
 * sp. put chooses the typed setter from the value's runtime class, and get chooses the typed
 * getter from the default's class, so a value should be read with a default of the same type it
 * was stored as.
 */
package com.lornelio.xbase.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences in one app file. get returns a value of the default's type, so the caller
 * casts it to that type.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value deletes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text; for example, Double 1.5 is saved as
            // the String "1.5".
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes to disk in the background, so no result is
        // returned.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (ClassCastException e) {
            // A key stored with another type reads as the default.
            return defaultObject;
        }
        // When the default is null or not one of the five types, a stored key comes back as a
        // String; for example, reading that Double with default 2.0 returns "1.5".
        return sp.contains(key) ? sp.getString(key, null) : defaultObject;
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }
}
