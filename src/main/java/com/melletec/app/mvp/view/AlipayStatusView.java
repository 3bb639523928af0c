package com.melletec.app.mvp.view;

import com.melletec.app.model.AlipayStatusModel;

/**
 * Ui interface for alipay payment status
 */
public interface AlipayStatusView extends BaseView {
	void showLoading();
    void hideLoading();
    /**
     * The status arrives with the reply message beside the model.
     */
    void showAlipayStatus(AlipayStatusModel status, String msg) ;
    void showError(boolean useMessage, String text);
}
