/*
 * Builds the error fallback used by RxTransformers. A session error logs the user out and becomes
 * an error with a fixed re-login message, while any other error is passed on unchanged.
 */
package com.melletec.app.utils;

import rx.Observable;
import rx.functions.Func1;

public class SessionErrorHandler {
    public static <T> Func1<Throwable, ? extends Observable<? extends T>> handleError(final Observable<T> observable) {
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                // The stack trace is printed for every error before it is mapped.
                throwable.printStackTrace();
                Observable<? extends T> errorObservable;
                if (isSsidException(throwable)) {
                    UserSession.logout();
                    errorObservable = Observable.error(new Exception("账号已过期，请重新登录"));
                } else {
                    errorObservable = Observable.error(throwable);
                }
                return errorObservable;
            }


            public boolean isSsidException(Throwable throwable) {
                return throwable instanceof SsidException;
            }
        };
    }
}
