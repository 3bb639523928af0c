package com.melletec.app.ui.fragment;

import rx.c.o;

/**
 * Returns HomeFragment.handleResult's result for each input, unchanged.
 */
final class HomeResultFunction implements o {
    private final HomeFragment fragment;

    private HomeResultFunction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object a(Object arg0) {
        return fragment.handleResult(arg0);
    }

    public static o create(HomeFragment fragment) {
        return new HomeResultFunction(fragment);
    }
}
