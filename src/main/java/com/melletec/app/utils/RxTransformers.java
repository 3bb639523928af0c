/*
 * Wraps network observables so that each reply is checked for an invalid-session code, errors go
 * to SessionErrorHandler, and work runs on the io scheduler with results delivered on the Android
 * main thread.
 */
package com.melletec.app.utils;

import com.melletec.app.model.HttpBaseModel;

import rx.Observable;

public class RxTransformers {
    public static <T> Observable<T> handleAndTransform(Observable<T> observable) {
        // checkSession runs before onErrorResumeNext so that the SsidException it emits reaches
        // the handler.
        return observable.flatMap(RxTransformers::checkSession).onErrorResumeNext(SessionErrorHandler.handleError(observable)).compose(defaultTransformer());
    }

    // A reply that says the session is invalid becomes an SsidException.
    static <T> Observable<T> checkSession(T result) {
        if (result instanceof HttpBaseModel && ((HttpBaseModel) result).getResultCode() == SsidException.SESSION_INVALID) {
            return Observable.error(new SsidException());
        }
        return Observable.just(result);
    }

    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return IoMainTransformer.getInstance();
    }

    static Observable ioToMain(Observable observable) {
        return observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
