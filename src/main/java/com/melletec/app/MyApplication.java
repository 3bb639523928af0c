/*
 * Stores the running Application statically in onCreate so getInstance works without a Context; it
 * returns null before onCreate runs.
 */
package com.melletec.app;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
