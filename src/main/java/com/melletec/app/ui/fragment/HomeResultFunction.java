/*
 * Lets HomeFragment.isFrozen serve as an RxJava Func1 in an operator chain. The constructor is
 * private, so instances come from create, and each one keeps its fragment.
 */
package com.melletec.app.ui.fragment;

import rx.functions.Func1;

/**
 * Returns HomeFragment.isFrozen's result for each input, unchanged.
 */
final class HomeResultFunction implements Func1 {
    private final HomeFragment fragment;

    private HomeResultFunction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object result) {
        return fragment.isFrozen(result);
    }

    public static Func1 create(HomeFragment fragment) {
        return new HomeResultFunction(fragment);
    }
}
