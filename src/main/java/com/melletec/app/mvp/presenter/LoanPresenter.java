/*
 * Submits a loan application through apiService.createLoan and drives a RequestView. Loading is
 * shown first and hidden when the stream terminates, and a 200 reply calls refresh. Thrown errors
 * and other result codes reach showResult with the true flag.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiLoanModel;
import com.melletec.app.mvp.view.RequestView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class LoanPresenter extends BasePresenter<RequestView> {

	public void applyLoan(ApiLoanModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.createLoan(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				getView().showResult(true,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					// On success the reply body is not read, because only the result code decides
					// the outcome.
					getView().refresh();
				} else {
					getView().showResult(true,o.getMsg());
				}
			}
		}));
	}
}
