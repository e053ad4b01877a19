package com.alrovio.dcyj.base.xxbase.http.call;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson helpers: to/from JSON text, and copying one bean into another class through JSON (fields
 * with the same JSON name are carried over, the rest keep their defaults).
 */
public class JSONTools {

    private static final Gson GSON = new GsonBuilder().create();

    private JSONTools() {
    }

    static Gson gson() {
        return GSON;
    }

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T modelAconvertoB(Object model, Class<T> clazz) {
        if (model == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(model), clazz);
    }
}
