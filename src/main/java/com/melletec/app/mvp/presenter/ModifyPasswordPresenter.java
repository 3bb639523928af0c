/*
 * Sends the login password change between startCountdown and stopCountdown. A 200 reply calls
 * refresh. A server rejection and a thrown error both reach showResult with true, the error using
 * its message. onError stops the countdown itself, since onCompleted does not follow an error.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.view.SmsView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

/**
 * Changes the login password. SmsView's startCountdown/stopCountdown show and hide the dialog.
 */
public class ModifyPasswordPresenter extends BasePresenter<SmsView> {

	public void modifyPassword(ApiUserLoginModel model) {
		getView().startCountdown();
		addSubscription(RxTransformers.handleAndTransform(apiService.editLoginPassword(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().stopCountdown();
			}

			@Override
			public void onError(Throwable e) {
				getView().stopCountdown();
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
