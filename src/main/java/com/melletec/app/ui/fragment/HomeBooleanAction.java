package com.melletec.app.ui.fragment;

/**
 * Casts the argument to Boolean and calls the bindUserInfo overload that takes one.
 */
final class HomeBooleanAction implements rx.c.c {
    private final HomeFragment fragment;

    private HomeBooleanAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object arg0) {
        fragment.bindUserInfo((Boolean) arg0);
    }

    public static rx.c.c create(HomeFragment fragment) {
        return new HomeBooleanAction(fragment);
    }
}
