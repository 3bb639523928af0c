package com.melletec.app.mvp.view;

/**
 * A general MVP view, provides basic UI operations.
 */
public interface MultiStepView extends BaseView {
    void showLoading();

    void hideLoading();

    void onStepStart();

    void showResult(boolean useMessage, String message);

    void onFinish();

    /**
     * Goes back a step, as the counterpart to onStepStart and onFinish.
     */
    void onPrevStep();
    
}
