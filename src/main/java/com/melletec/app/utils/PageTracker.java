/*
 * Logs how long an activity stayed resumed, in milliseconds of elapsed realtime.
 */
package com.melletec.app.utils;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 页面统计: 记录每个页面的停留时间
 */
public class PageTracker {

    /**
     * One value serves all pages: a pause measures from the most recent resume.
     */
    private static long resumedAt;

    public static void onPageResume(Activity activity) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPagePause(Activity activity) {
        Logger.info(activity.getClass().getSimpleName() + " " + (SystemClock.elapsedRealtime() - resumedAt) + "ms");
    }
}
