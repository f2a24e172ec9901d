/*
 * One shared Gson handles all conversion. fromJson returns null for null or empty input.
 */
package com.brataro.briverel.util;

import com.google.gson.Gson;

/**
 * JSON转换
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
