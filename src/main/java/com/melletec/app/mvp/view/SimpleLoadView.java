package com.melletec.app.mvp.view;

/**
 * A general MVP view, provides basic UI operations.
 */
public interface SimpleLoadView extends BaseView {
    void showLoading();

    void hideLoading();

    /**
     * Errors carry only a flag and text, with no error code.
     */
    void showError(boolean useMessage, String text);

    void refresh();
}
