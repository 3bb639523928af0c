package com.melletec.app.mvp.view;

/**
 * Ui interface for text input.
 */
public interface TextInputView extends BaseView {
    /**
     * Fills the input with the given text, such as the last used username.
     */
    void showText(String lastUsername);

    void showError(boolean isError, String text);

    void showLoading();
    void hideLoading();
}
