/*
 * Display contract for user information: the info model on load and after an update, plain
 * messages, flagged errors, update and bind results, loading state, and an end-of-refresh signal.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.UserInfoResultModel;

/**
 * Ui interface for User information
 *
 */
public interface UserInfoView extends BaseView {
    void showUserInfo(UserInfoResultModel user);
    void showMessage(String message);
    void showError(boolean useMessage, String text);
    void showUpdatedUserInfo(UserInfoResultModel user);
    void showUpdateResult(boolean useMessage, String message);
    void showBindResult(boolean useMessage, String message);
    void showLoading();
    void hideLoading();
    void finishRefresh();
}
