package com.solrelin.wywl.wygateway.utils;

import com.google.gson.Gson;

/**
 * Deep copy of a bean through its JSON form, so the copy shares no nested objects or lists with
 * the original.
 */
public class BeanCloneUtil {

    private static final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T cloneTo(T src) {
        if (src == null) return null;
        return (T) gson.fromJson(gson.toJson(src), src.getClass());
    }
}
