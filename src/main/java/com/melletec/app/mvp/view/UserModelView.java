package com.melletec.app.mvp.view;

import com.melletec.app.model.UserInfoModel;

/**
 * MVP view of basic user model.
 */
public interface UserModelView extends BaseView {
    void showLoading();

    void hideLoading();

    /**
     * Takes UserInfoModel, not the UserInfoResultModel used by the other user views.
     */
    void showUserInfo(UserInfoModel user);

    void showError(boolean useMessage, String text);
}
