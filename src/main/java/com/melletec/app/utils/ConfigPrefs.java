/*
 * Keeps configuration values in a second private SharedPreferences file, separate from AppPrefs,
 * with the same static put/get pattern for strings, ints, longs, floats and booleans. Every put
 * commits synchronously and returns whether the write succeeded. Every plain get delegates to its
 * WithDefault variant with null, -1 or false. There is no object or JSON support here.
 */
package com.melletec.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统配置参数，保存APP全局参数
 */
public class ConfigPrefs {


    /**
     * File name for these settings; renaming it means values already saved under the old name are
     * no longer read.
     */
    private static String prefsName = "prefs_yjb_config";

    // 禁止无参public构造函数
    private ConfigPrefs() {
        // Blocks instantiation, including through reflection.
        throw new AssertionError();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // Returns false if the commit to disk fails.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        return getStringWithDefault(context, key, null);
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();

    }

    public static int getInt(Context context, String key) {
        // -1 doubles as the missing-key marker, so a stored -1 and an absent key return the same
        // value.
        return getIntWithDefault(context, key, -1);
    }

    public static int getIntWithDefault(Context context, String key, int defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        return getLongWithDefault(context, key, -1);
    }

    public static long getLongWithDefault(Context context, String key, long defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        // The int literal -1 is widened, so an absent key yields -1.0f.
        return getFloatWithDefault(context, key, -1);
    }

    public static float getFloatWithDefault(Context context, String key, float defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getFloat(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // false is returned both for an absent key and for a stored false.
        return getBooleanWithDefault(context, key, false);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defValue);

    }

}
