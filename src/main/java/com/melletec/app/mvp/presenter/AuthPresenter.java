/*
 * Runs the login, registration and SMS requests for a UserInfoView. Each method shows loading,
 * subscribes to one apiService call and splits the reply on result code 200. login reads the user
 * action from checkUser, loginWithToken and loginWithCode pass the whole UserInfoResultModel on,
 * and sendSmsCode finishes a refresh. Loading is hidden in both terminal callbacks, because an
 * RxJava stream ends with exactly one of onCompleted or onError. Each method reports failures
 * through its own view callback, so a caller must watch the callback that matches the call it
 * made.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.view.UserInfoView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class AuthPresenter extends BasePresenter<UserInfoView> {

	private static final String TAG = "AuthPresenter";

	public void login(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.checkUser(model)).subscribe(new Subscriber() {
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
				handleResult((UserInfoResultModel) o);
			}

			public void handleResult(UserInfoResultModel o) {
				if (o.getResultCode() == 200) {
					// Walks data, then list, then user to reach the action string. Any missing
					// level in a 200 reply would throw a NullPointerException inside onNext.
					String action = o.getData().getList().getUser().getAction();
					getView().showMessage(action);
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}

	/**
	 * Errors go to showUpdateResult. On success the whole result model goes to showUpdatedUserInfo.
	 */
	public void loginWithToken(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.loginUser(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				// Thrown errors carry the false flag and server rejections carry true, the same
				// split that loginWithCode uses with showBindResult.
				getView().showUpdateResult(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((UserInfoResultModel) o);
			}

			public void handleResult(UserInfoResultModel o) {
				if (o.getResultCode() == 200) {
					getView().showUpdatedUserInfo(o);
				} else {
					getView().showUpdateResult(true,o.getMsg());
				}
			}
		}));
	}

	/**
	 * Works like loginWithToken, but reports through showBindResult and showUserInfo.
	 */
	public void loginWithCode(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.registerUser(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				getView().showBindResult(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((UserInfoResultModel) o);
			}

			public void handleResult(UserInfoResultModel o) {
				if (o.getResultCode() == 200) {
					getView().showUserInfo(o);
				} else {
					getView().showBindResult(true,o.getMsg());
				}
			}
		}));
	}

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
				// Unlike the login calls, a thrown error here uses the true flag.
				getView().showError(true, e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					// A 200 reply only ends the view's refresh, and nothing in the body beyond its
					// code is read.
					getView().finishRefresh();
				} else {
					getView().showError(true, o.getMsg());
				}
			}
		}));
	}
}
