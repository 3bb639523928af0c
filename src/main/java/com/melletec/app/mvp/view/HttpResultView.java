/*
 * Display contract for HTTP replies: a generic result model, the user info result, and the result
 * of an update.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.UserInfoResultModel;

/**
 * A general MVP view.
 */
public interface HttpResultView extends BaseView {
    void showHttpResult(HttpResultModel model);
    void showUserInfo(UserInfoResultModel user);
    void showUpdateResult(HttpResultModel result);
}
