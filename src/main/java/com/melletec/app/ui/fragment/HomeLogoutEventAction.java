/*
 * Lets an RxJava stream call HomeFragment.onLogout as an Action1. Each value is cast to
 * LogoutEvent, so a value of any other type throws ClassCastException.
 */
package com.melletec.app.ui.fragment;

import com.melletec.app.model.event.LogoutEvent;

final class HomeLogoutEventAction implements rx.functions.Action1 {
    private final HomeFragment fragment;

    private HomeLogoutEventAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        fragment.onLogout((LogoutEvent) event);
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance from outside
     * the class.
     */
    public static rx.functions.Action1 create(HomeFragment fragment) {
        return new HomeLogoutEventAction(fragment);
    }
}
