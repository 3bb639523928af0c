/*
 * Lazily builds one ApiService through RetrofitClient on the first call and hands back that same
 * instance afterwards, with creation guarded by LOCK.
 */
package com.melletec.app.net;

public class ApiFactory {

    private final static String TAG = "ApiFactory";

    protected static final Object LOCK = new Object();
    public static ApiService sService = null;

    public static ApiService getService() {
        synchronized (LOCK) {
            if (sService == null) {
                sService = (new RetrofitClient()).getApiService();
            }
            return sService;
        }
    }

}
