package com.melletec.app.mvp.view;

/**
 * Ui interface reporting the outcome of an action.
 */
public interface ActionResultView extends BaseView {
	void onSuccess();
	void showResult(boolean useMessage, String text);
	void onCancel();
	void onComplete();
}
