/*
 * Lets an RxJava stream deliver user info to PersonalFragment.bindUserInfo. Each value is cast to
 * UserInfoModel, so a value of any other type throws ClassCastException.
 */
package com.melletec.app.ui.fragment;

import com.melletec.app.model.UserInfoModel;

final class PersonalUserInfoAction implements rx.functions.Action1 {
    private final PersonalFragment fragment;

    private PersonalUserInfoAction(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object userInfo) {
        fragment.bindUserInfo((UserInfoModel) userInfo);
    }

    public static rx.functions.Action1 create(PersonalFragment fragment) {
        return new PersonalUserInfoAction(fragment);
    }
}
