package com.melletec.app.ui.fragment;

import com.melletec.app.model.UserInfoModel;

/**
 * Forwards each value to HomeFragment.onUserInfo. The cast throws for any non-UserInfoModel
 * argument.
 */
final class HomeUserInfoAction implements rx.functions.Action1 {
    private final HomeFragment fragment;

    private HomeUserInfoAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object userInfo) {
        fragment.onUserInfo((UserInfoModel) userInfo);
    }

    public static rx.functions.Action1 create(HomeFragment fragment) {
        return new HomeUserInfoAction(fragment);
    }
}
