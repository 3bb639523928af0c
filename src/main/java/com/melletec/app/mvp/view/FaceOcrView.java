/*
 * Display contract for face OCR verification: loading state, the OCR result model, plain messages,
 * and errors and verify results flagged by useMessage.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.FaceOcrModel;

/**
 * Ui interface for face OCR verification
 *
 */
public interface FaceOcrView extends BaseView {
    void showLoading();
    void hideLoading();
    void showOcrResult(FaceOcrModel model);
    void showMessage(String message);
    void showError(boolean useMessage, String text);
    void showVerifyResult(boolean useMessage, String message);
}
