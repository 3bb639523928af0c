/*
 * View that AlipayPayPresenter drives: spinner, redirect url with order id, or error.
 */
package com.melletec.app.mvp.view;

public interface AlipayRedirectView extends BaseView {
	void showLoading();
	void hideLoading();
    void redirectToAlipay(String url,String order_id);
    void showError(boolean useMessage, String text);
}
