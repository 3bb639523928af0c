package com.melletec.app.mvp.view;

/**
 * A general MVP view, provides basic UI operations.
 */
public interface SubmitView extends BaseView {
	void showLoading();
    void hideLoading();
	/**
	 * SubmitPresenter calls this on result code 200, and showResult otherwise.
	 */
	void showMessage(String message);
    void showResult(boolean useMessage, String message);
}
