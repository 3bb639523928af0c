package com.melletec.app.utils;

import java.util.Locale;

public class TimeFormatter {
    /**
     * A countdown as minutes:seconds, e.g. 299000 ms gives "4:59".
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
