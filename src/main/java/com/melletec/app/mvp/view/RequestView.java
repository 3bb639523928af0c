package com.melletec.app.mvp.view;

/**
 * A general MVP view, provides basic UI operations.
 */
public interface RequestView extends BaseView {
    /**
     * This view has no showError, so failures come through showResult with success false.
     */
    void showResult(boolean success, String message);

    void refresh();
	void showLoading();
	void hideLoading();
}
