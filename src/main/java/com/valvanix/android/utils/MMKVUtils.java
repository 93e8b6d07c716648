/*
 * Stores string values under keys in a private SharedPreferences file named mmkv.
 */
package com.valvanix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xuexiang.xutil.XUtil;

/**
 * 键值存储，保存在应用的 SharedPreferences 中
 */
public class MMKVUtils {

    private static SharedPreferences prefs() {
        return XUtil.getContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
