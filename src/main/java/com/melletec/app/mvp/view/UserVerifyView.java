/*
 * Display contract for user verification: loading state, the user info result, a result message
 * flagged by useMessage, and refresh.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.UserInfoResultModel;

/**
 * Ui interface for user verification.
 */
public interface UserVerifyView extends BaseView {
	void showLoading();
	void hideLoading();
	void showUserInfo(UserInfoResultModel user);
    void showResult(boolean useMessage, String message);
    void refresh();
}
