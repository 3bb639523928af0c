/*
 * Reads the display metrics for width and dp conversion.
 */
package com.melletec.app.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncation rounds, e.g. 3 dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
