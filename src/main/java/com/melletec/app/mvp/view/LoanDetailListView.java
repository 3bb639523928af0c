package com.melletec.app.mvp.view;

import com.melletec.app.model.LoanDetail.LoanDetailListModel;

/**
 * Ui interface for the loan detail list
 */
public interface LoanDetailListView extends BaseView {
	void showLoading();
	void hideLoading();
    /**
     * Receives the whole list model in one call; this view has no paging.
     */
    void showLoanDetailList(LoanDetailListModel details) ;
    void showError(boolean useMessage, String msg);
}
