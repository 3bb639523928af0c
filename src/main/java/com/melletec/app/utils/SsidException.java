package com.melletec.app.utils;

/**
 * The server's answer that the session (ssid) is missing, unknown or expired.
 */
public class SsidException extends Exception {

    // resultCode of that answer
    public static final int SESSION_INVALID = 401;

    public SsidException() {
        super("ssid invalid");
    }
}
