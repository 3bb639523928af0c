/*
 * Registration by SMS code through two independent requests, each between showLoading and
 * hideLoading. Nothing here makes register wait for sendSmsCode; the view decides the order. Both
 * kinds of failure report through showResult with true, a thrown error using its message.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.view.UserVerifyView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

/**
 * Registration by SMS code: sendSmsCode sends the code (refresh() when sent), register creates
 * the account (showUserInfo on success). Failures go to showResult(true, msg).
 */
public class RegisterPresenter extends BasePresenter<UserVerifyView> {

	/**
	 * A 200 reply calls refresh; no code is returned to the view.
	 */
	public void sendSmsCode(ApiSmsCodeModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.sendSmsCode(model)).subscribe(new Subscriber() {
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

	/**
	 * The model carries the user credentials and device fingerprint.
	 */
	public void register(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.registerUser(model)).subscribe(new Subscriber() {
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
				UserInfoResultModel result = (UserInfoResultModel) o;
				if (result.getResultCode() == 200) {
					// The whole reply goes to the view, not only the user inside it.
					getView().showUserInfo(result);
				} else {
					getView().showResult(true, result.getMsg());
				}
			}
		}));
	}
}
