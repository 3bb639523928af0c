/*
 * Display contract for a captcha: loading state, a flagged result message, and refresh.
 */
package com.melletec.app.mvp.view;

/**
 * Ui interface for captcha
 *
 */
public interface CaptchaView extends BaseView {
    void showLoading();
    void hideLoading();
    void showResult(boolean useMessage, String message);
    void refresh();
}
