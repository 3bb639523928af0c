/*
 * Runs two independent Alipay requests for an AlipayPaymentView. createOrder requests an order
 * through payByChannel and hands the payload to showAlipayPayment, and queryStatus looks up a
 * status by id through getAlipayPayStatus and hands the list and message to showAlipayStatus. Each
 * is its own subscription registered through addSubscription, and this class imposes no order
 * between them. Loading is hidden on error, when the reply arrives, and again on completion.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.AlipayStatusResultModel;
import com.melletec.app.model.MessageConter.AlipayModelResultModel;
import com.melletec.app.mvp.view.AlipayPaymentView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class AlipayPresenter extends BasePresenter<AlipayPaymentView> {
	/**
	 * Channel, type, coupon id and loan id go to payByChannel unchanged. The reply payload
	 * is a single AlipayModel.
	 */
	public void createOrder(String channel,String type,String couponId,String loanId) {
		addSubscription(RxTransformers.handleAndTransform(apiService.payByChannel(channel,type,couponId,loanId)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				getView().showError(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((AlipayModelResultModel) o);
			}

			public void handleResult(AlipayModelResultModel o) {
				// Hiding before the branch covers both outcomes, so loading stops before either
				// the payment or the error is shown.
				getView().hideLoading();
				if (o.getResultCode() == 200) {
					// getList() holds one AlipayModel rather than a list. Another payload shape
					// fails the cast to AlipayModel.
					getView().showAlipayPayment(o.getData().getList());
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}

	public void queryStatus(String id) {
		addSubscription(RxTransformers.handleAndTransform(apiService.getAlipayPayStatus(id)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				getView().showError(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((AlipayStatusResultModel) o);
			}

			public void handleResult(AlipayStatusResultModel o) {
				// Follows the same pattern as createOrder: loading is cleared before the status or
				// the error is shown, whatever the result code.
				getView().hideLoading();
				if (o.getResultCode() == 200) {
					getView().showAlipayStatus(
							o.getData().getList(),
							o.getMsg());
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}
}
