/*
 * Stores and reads values in one app-private preference file named "config" through static typed
 * helpers. Each helper first calls getSharedPreferences, which opens the file into the shared
 * static field on first use, so callers need no setup step. Every write commits synchronously
 * before it returns.
 */
package com.zentemex.yipin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtiles {
    /**
     * Opened once and then reused for the life of the process, so the Context passed to later
     * calls is not used.
     */
    private static SharedPreferences sp;

    public static void getSharedPreferences(Context cxt) {
        if (sp == null) {
            sp = cxt.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    /**
     * 存放String值
     */
    public static void putString(Context cxt, String key, String value) {
        getSharedPreferences(cxt);
        // commit() writes to storage on the calling thread, and its boolean success result is
        // discarded.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 获取SharedPreferences的值，返回String类型的值
     */
    public static String getString(Context cxt, String key, String defValue) {
        getSharedPreferences(cxt);
        // Returns defValue when the key is absent.
        return sp.getString(key, defValue);
    }

    /**
     * 存放int值
     */
    public static void putInt(Context cxt, String key, int value) {
        getSharedPreferences(cxt);
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 获取SharedPreferences的值，返回int类型的值
     */
    public static int getInt(Context cxt, String key, int defValue) {
        getSharedPreferences(cxt);
        return sp.getInt(key, defValue);
    }

    /**
     * 存放boolean值
     */
    public static void putBoolean(Context cxt, String key, boolean value) {
        getSharedPreferences(cxt);
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取SharedPreferences的值，返回boolean类型的值
     */
    public static boolean getBoolean(Context cxt, String key, boolean defValue) {
        getSharedPreferences(cxt);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 从SharedPreferences中删除数据
     *
     * @param cxt 上下文
     * @param key 关键字键
     */
    public static void remove(Context cxt, String key) {
        getSharedPreferences(cxt);
        // Removing a missing key still commits without error.
        sp.edit().remove(key).commit();
    }
}
