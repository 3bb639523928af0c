/*
 * Sends messages to android.util.Log only while the static enabled flag is true. The flag starts
 * false, so nothing is logged until some code sets it. The level-named methods use the fixed tag,
 * the class variants use the class's full name as the tag, and the tagged variants use the
 * caller's tag. All class and tagged variants log at info level.
 */
package com.melletec.app.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "funCar";

    /**
     * Checked on every call, so a change takes effect with the next message.
     */
    public static boolean enabled = false;

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }

    public static void infoForClass(Class<?> classz, String message) {
        if (enabled) {
            Log.i(classz.getName(), message);
        }
    }

    /**
     * 输出日志，Class做为Tag使用
     *
     * @param cls 类，用于Tag
     * @param msg 消息内容
     */
    public static void infoForClassTag(Class<?> cls, String msg) {
        if (enabled) {
            Log.i(cls.getName(), msg);
        }
    }

    /**
     * 输出日志，Class做为Tag使用
     *
     * @param clazz 类，用于Tag
     * @param msg   消息内容
     */
    public static void infoForClassName(Class<?> clazz, String msg) {
        if (enabled) {
            Log.i(clazz.getName(), msg);
        }
    }

    public static void infoTagged(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void infoTaggedSecond(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void infoTaggedThird(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void infoTaggedFourth(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }


}
