/*
 * Display contract for an Alipay payment order: loading state, the payment model, its status with
 * the reply message, and errors.
 */
package com.melletec.app.mvp.view;

import com.melletec.app.model.AlipayModel;
import com.melletec.app.model.AlipayStatusModel;

/**
 * Ui interface for alipay payment order
 */
public interface AlipayPaymentView extends BaseView {
	void showLoading();
    void hideLoading();
    void showAlipayPayment(AlipayModel alipay);
    void showAlipayStatus(AlipayStatusModel status, String msg) ;
    void showError(boolean useMessage, String text);
}
