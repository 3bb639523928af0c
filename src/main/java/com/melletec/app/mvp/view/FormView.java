package com.melletec.app.mvp.view;

/**
 * A general MVP view.
 */
public interface FormView extends BaseView {
    void showLoading();
    void hideLoading();

    void showMessage(String message);

    void showError(boolean isError, String text);

    void showResult(boolean success, String message);

    /**
     * Clears the form. It is not tied to showResult, so callers decide when it runs.
     */
    void clearForm();
}
