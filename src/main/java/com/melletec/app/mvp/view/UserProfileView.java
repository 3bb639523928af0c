/*
 * Display contract for the user profile: the user info result, errors flagged by useMessage, and
 * loading state.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.UserInfoResultModel;

/**
 * Ui interface for user profile
 */
public interface UserProfileView extends BaseView {
    void showUserInfo(UserInfoResultModel user);
    void showError(boolean useMessage, String text);
    void showLoading();
    void hideLoading();
}
