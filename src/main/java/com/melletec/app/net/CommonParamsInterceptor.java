/*
 * Wraps RetrofitClient.addCommonParams as a single shared OkHttp interceptor, so the URL rewriting
 * runs inside the client's chain before each request proceeds.
 */
package com.melletec.app.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class CommonParamsInterceptor implements Interceptor {

    private static final CommonParamsInterceptor INSTANCE = new CommonParamsInterceptor();

    private CommonParamsInterceptor() {

    }


    public static Interceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return RetrofitClient.addCommonParams(chain);
    }
}
