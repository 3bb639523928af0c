/*
 * Loads the user's credit record through apiService.getUserCredit and shows its uservcredit part
 * on a CreditView. Thrown errors are mapped by ExceptionHandle.handleException to get a numeric
 * code. Non-200 replies use ExceptionHandle.UNKNOWN_ERROR with the server message, the same scheme
 * as BankCardListPresenter.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.api.ApiUserVCreditModel;
import com.melletec.app.mvp.view.CreditView;
import com.melletec.app.net.ExceptionHandle;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class VCreditPresenter extends BasePresenter<CreditView> {
	public void loadVCredit() {
		addSubscription(RxTransformers.handleAndTransform(apiService.getUserCredit()).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				ExceptionHandle.ResponseThrowable throwable = ExceptionHandle.handleException(e);
				getView().showError(throwable.code,e.toString());
				getView().showLoading();
			}

			@Override
			public void onNext(Object o) {
				// The reply is cast to the API model class itself rather than to a separate result
				// model.
				handleResult((ApiUserVCreditModel) o);
			}

			public void handleResult(ApiUserVCreditModel o) {
				if (o.getResultCode() == 200) {
					getView().showCredit(o.getData().getList().getUservcredit());
				} else {
					getView().showError(ExceptionHandle.UNKNOWN_ERROR, o.getMsg());
				}
			}
		}));
	}
}
