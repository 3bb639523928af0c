package com.melletec.app.mvp.view;

/**
 * A general MVP view.
 */
public interface ProgressMessageView extends BaseView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showError(boolean isError, String text);

    /**
     * Reports the outcome of an operation; success tells which kind of message this is.
     */
    void showResult(boolean success, String message);

    void refresh();
}
