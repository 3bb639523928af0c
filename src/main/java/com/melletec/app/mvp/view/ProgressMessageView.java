package com.melletec.app.mvp.view;

/**
 * A general MVP view.
 */
public interface ProgressMessageView extends BaseView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showError(boolean useMessage, String text);

    /**
     * Reports a failed operation; useMessage tells whether the message itself is shown.
     */
    void showResult(boolean useMessage, String message);

    void refresh();
}
