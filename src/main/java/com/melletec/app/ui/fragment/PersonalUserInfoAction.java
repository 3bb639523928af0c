package com.melletec.app.ui.fragment;

import com.melletec.app.model.UserInfoModel;

/**
 * Forwards each value to PersonalFragment.bindUserInfo. The cast throws for any non-UserInfoModel
 * argument.
 */
final class PersonalUserInfoAction implements rx.c.c {
    private final PersonalFragment fragment;

    private PersonalUserInfoAction(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object arg0) {
        fragment.bindUserInfo((UserInfoModel) arg0);
    }

    public static rx.c.c create(PersonalFragment fragment) {
        return new PersonalUserInfoAction(fragment);
    }
}
