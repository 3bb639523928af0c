/*
 * Loads the user's bank cards through searchBankCards and shows the userbank list on a
 * BankCardView. Thrown errors are first mapped by ExceptionHandle.handleException so that the view
 * receives a numeric code. A non-200 reply is reported with ExceptionHandle.UNKNOWN_ERROR and the
 * server message.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.BankCardManageResultModel;
import com.melletec.app.mvp.view.BankCardView;
import com.melletec.app.net.ExceptionHandle;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class BankCardListPresenter extends BasePresenter<BankCardView> {
	public void loadBankCards() {
		addSubscription(RxTransformers.handleAndTransform(apiService.searchBankCards()).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				ExceptionHandle.ResponseThrowable responseThrowable = ExceptionHandle.handleException(e);
				// The view gets the mapped code together with the text of the original exception.
				getView().showError(responseThrowable.code,e.toString());
				getView().showLoading();
			}

			@Override
			public void onNext(Object o) {
				handleResult((BankCardManageResultModel) o);
			}

			public void handleResult(BankCardManageResultModel o) {
				if (o.getResultCode() == 200) {
					getView().showBankCards(o.getData().getList().getUserbank());
				} else {
					getView().showError(ExceptionHandle.UNKNOWN_ERROR, o.getMsg());
				}
			}
		}));
	}
}
