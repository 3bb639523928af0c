/*
 * Display contract for user credit: loading, an error code with message, and the credit model.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.UserVCreditModel;

/**
 * Ui interface for user credit.
 */
public interface CreditView extends BaseView {
    void showLoading();

    void showError(int code, String msg);

    void showCredit(UserVCreditModel credit);
}
