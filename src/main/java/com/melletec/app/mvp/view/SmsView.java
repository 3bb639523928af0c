/*
 * Display contract for SMS: flagged results, refresh, and starting or stopping a countdown.
 */
package com.melletec.app.mvp.view;

/**
 * Ui interface for SMS.
 *
 */
public interface SmsView extends BaseView {
    void showResult(boolean useMessage, String message);

    void refresh();

    void startCountdown();

    void stopCountdown();
}
