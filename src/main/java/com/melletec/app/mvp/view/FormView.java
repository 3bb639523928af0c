/*
 * Display contract for a form: loading state, messages, flagged errors and results, and a call to
 * clear its fields.
 */
package com.melletec.app.mvp.view;

/**
 * A general MVP view.
 */
public interface FormView extends BaseView {
    void showLoading();
    void hideLoading();

    void showMessage(String message);

    void showError(boolean useMessage, String text);

    void showResult(boolean useMessage, String message);

    void clearForm();
}
