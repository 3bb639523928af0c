/*
 * Sends an ApiUserLoginModel to apiService.editPayPassword and reports the outcome to a
 * SimpleLoadView. Loading is shown before the call and hidden once the stream ends, and a reply
 * with result code 200 triggers refresh.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.view.SimpleLoadView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class AccountPresenter extends BasePresenter<SimpleLoadView> {
	public void submit(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.editPayPassword(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				// Both thrown errors and non-200 replies use the true flag here, while most other
				// presenters in this package pass false for thrown errors.
				getView().showError(true,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					getView().refresh();
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}
}
