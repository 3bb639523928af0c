package com.melletec.app.mvp.view;

/**
 * A general MVP view, provides basic UI operations.
 */
public interface RequestView extends BaseView {
    /**
     * This view has no showError, so failures come through showResult.
     */
    void showResult(boolean useMessage, String message);

    void refresh();
	void showLoading();
	void hideLoading();
}
