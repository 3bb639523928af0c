package com.melletec.app.mvp.view;

/**
 * Ui interface reporting the outcome of an action.
 */
public interface ActionResultView extends BaseView {
	void onSuccess();
	/**
	 * The flag here is named isError, not success as in the other result views.
	 */
	void showResult(boolean isError, String text);
	void onCancel();
	void onComplete();
}
