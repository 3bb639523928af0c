package com.melletec.app.utils;

import rx.Observable;

public class RxTransformers {
    public static <T> Observable<T> handleAndTransform(Observable<T> observable) {
        // Error handling is attached before compose, so it covers errors from the source. The
        // schedulers are applied after it.
        return observable.onErrorResumeNext(SessionErrorHandler.handleError(observable)).compose(defaultTransformer());
    }

    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        // Returns one shared, stateless instance.
        return IoMainTransformer.getInstance();
    }

    static Observable ioToMain(Observable observable) {
        return observable.d(rx.g.e.e()).a(rx.a.b.a.a());
    }
}
