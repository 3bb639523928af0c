/*
 * A single process-wide event bus: post pushes any object into one serialized publish subject, and
 * toObservable gives each subscriber only the events of a given type.
 */
package com.melletec.app.utils;

import rx.Observable;
import rx.subjects.SerializedSubject;

/**
 * RxBus
 */
public class RxBus {

    private static final String TAG = RxBus.class.getSimpleName();

    private volatile static RxBus instance;

    private SerializedSubject<Object, Object> subject = new SerializedSubject<>(rx.subjects.PublishSubject.create());

    private RxBus() {
    }

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null)
                    instance = new RxBus();
            }
        }
        return instance;
    }

    public void post(Object msg) {
        // With no subscriber the event is dropped, not stored, so subscribe before posting.
        if (!hasObservers()) return;
        subject.onNext(msg);
    }


    public <T> Observable<T> toObservable(final Class<T> type) {
        // Buffers events for slow subscribers instead of failing with a backpressure error.
        return subject.asObservable().ofType(type).onBackpressureBuffer();
    }

    /**
     * 判断是否有订阅者
     *
     * @return true:有，false:无
     */
    private boolean hasObservers() {
        return subject.hasObservers();
    }

}
