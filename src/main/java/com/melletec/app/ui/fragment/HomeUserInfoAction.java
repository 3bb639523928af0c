package com.melletec.app.ui.fragment;

import com.melletec.app.model.UserInfoModel;

/**
 * Forwards each value to HomeFragment.bindUserInfo. The cast throws for any non-UserInfoModel
 * argument.
 */
final class HomeUserInfoAction implements rx.c.c {
    private final HomeFragment fragment;

    private HomeUserInfoAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object arg0) {
        fragment.bindUserInfo((UserInfoModel) arg0);
    }

    public static rx.c.c create(HomeFragment fragment) {
        return new HomeUserInfoAction(fragment);
    }
}
