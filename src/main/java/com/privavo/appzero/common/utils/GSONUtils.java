/*
 * One shared Gson instance parses JSON into any given Type, including generic types.
 */
package com.privavo.appzero.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GSONUtils {
    private static final Gson gson = new Gson();

    /**
     * 把 json 文本解析为 type 类型；空文本得到 null
     */
    public static <T> T parseJson(Type type, String json) {
        return gson.fromJson(json, type);
    }
}
