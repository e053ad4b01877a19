package com.hezong.live.tools;

import com.google.gson.Gson;

/**
 * Stand-in for the live SDK's (com.hezong.live, served by no registry) JSON helper: only the
 * bean-to-bean conversion the app calls, done field by field through Gson
 * (so getters that compute values are not involved).
 */
public class JSONTools {

    private static final Gson GSON = new Gson();

    /** Copies the fields of a into a new B with the same JSON names; null when a is null or does not convert. */
    public static <B> B modelAconvertoB(Object a, Class<B> clazz) {
        if (a == null) return null;
        try {
            return GSON.fromJson(GSON.toJsonTree(a), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
