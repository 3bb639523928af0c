package com.melletec.app.mvp.view;

/**
 * Ui interface for text input.
 */
public interface TextInputView extends BaseView {
    /**
     * Receives the action the server names for the user: "login" or "reg".
     */
    void openAuthPage(String action);

    void showError(boolean useMessage, String text);

    void showLoading();
    void hideLoading();
}
