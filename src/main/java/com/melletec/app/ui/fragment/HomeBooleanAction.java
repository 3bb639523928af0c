/*
 * Lets an RxJava stream call HomeFragment.navigateCertification as an Action1. Instances come only
 * from create, and each one keeps a strong reference to its fragment.
 */
package com.melletec.app.ui.fragment;

/**
 * Casts the argument to Boolean and calls HomeFragment.navigateCertification with it.
 */
final class HomeBooleanAction implements rx.functions.Action1 {
    private final HomeFragment fragment;

    private HomeBooleanAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object frozen) {
        fragment.navigateCertification((Boolean) frozen);
    }

    public static rx.functions.Action1 create(HomeFragment fragment) {
        return new HomeBooleanAction(fragment);
    }
}
