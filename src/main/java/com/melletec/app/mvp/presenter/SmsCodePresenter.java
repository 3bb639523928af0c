/*
 * Runs three requests for a MultiStepView through sendSmsCode, getLoginPassword and
 * forgetPayPassword, each taking the caller's model unchanged. Each method shows loading,
 * subscribes to one apiService call and hides loading in either terminal callback. Every failure
 * goes to showResult with the true flag and either the exception text or the server message. A 200
 * reply is reported only by which step callback it triggers, so the view decides what each step
 * means.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.view.MultiStepView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class SmsCodePresenter extends BasePresenter<MultiStepView> {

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
				getView().showResult(true, e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					// A 200 reply moves the view to onStepStart, whereas the other two methods use
					// onFinish and onPrevStep.
					getView().onStepStart();
				} else {
					getView().showResult(true, o.getMsg());
				}
			}
		}));
	}

	public void resetLoginPassword(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.getLoginPassword(model)).subscribe(new Subscriber() {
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
					getView().onFinish();
				} else {
					getView().showResult(true,o.getMsg());
				}
			}
		}));
	}

	public void resetPayPassword(ApiUserLoginModel model) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.forgetPayPassword(model)).subscribe(new Subscriber() {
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
					// Success here calls onPrevStep, not onFinish as resetLoginPassword does.
					getView().onPrevStep();
				} else {
					getView().showResult(true,o.getMsg());
				}
			}
		}));
	}
}
