/*
 * Sends the pay password change between showLoading and hideLoading. A 200 reply calls refresh. A
 * server rejection and a thrown error both reach showResult with true. onError hides loading
 * itself, since onCompleted does not follow an error.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.view.CaptchaView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

/**
 * Changes the pay password; refresh() on success, showResult(true, msg) otherwise.
 */
public class ModifyPayPasswordPresenter extends BasePresenter<CaptchaView> {

	public void modifyPayPassword(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.editPayPassword(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				getView().showResult(true, e.getMessage());
			}

			@Override
			public void onNext(Object o) {
				HttpResultModel result = (HttpResultModel) o;
				if (result.getResultCode() == 200) {
					getView().refresh();
				} else {
					getView().showResult(true, result.getMsg());
				}
			}
		}));
	}
}
