/*
 * Display contract for loan details: loading state, the loan detail list model, the user info
 * result, and errors flagged by useMessage.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.LoanDetail.LoanDetailListModel;
import com.melletec.app.model.UserInfoResultModel;

/**
 * Ui interface for loan details
 */
public interface LoanDetailView extends BaseView {
	void showLoading();
	void hideLoading();
    void showLoanDetails(LoanDetailListModel details) ;
    void showUserInfo(UserInfoResultModel model);
    void showError(boolean useMessage, String msg);
}
