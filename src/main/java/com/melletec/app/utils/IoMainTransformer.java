/*
 * A single shared, stateless Rx transformer that hands any observable to RxTransformers.ioToMain.
 */
package com.melletec.app.utils;

import rx.Observable;

final class IoMainTransformer implements Observable.Transformer {
    private static final IoMainTransformer INSTANCE = new IoMainTransformer();

    private IoMainTransformer() {
    }

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object observable) {
        // The raw cast lets it apply to any element type.
        return RxTransformers.ioToMain((Observable) observable);
    }
}
