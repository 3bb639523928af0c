/*
 * Two submit methods sharing one dialog pattern but different endpoints and error paths. Both open
 * the dialog with showMessage and close it in onCompleted or, since that does not follow an error,
 * in onError. A server rejection passes true with the server message; a thrown error passes false
 * with its toString.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiPersonalInfoCertificationModel;
import com.melletec.app.mvp.view.FormView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

/**
 * Submits the personal info, shaped like WorkInfoPresenter: showMessage opens the dialog and
 * showLoading closes it. A new record ends in hideLoading, an edit in clearForm.
 */
public class PersonalInfoCertificationPresenter extends BasePresenter<FormView> {
	/**
	 * Creates the record; both kinds of failure go to showError.
	 */
	public void submitPersonalInfo(ApiPersonalInfoCertificationModel model) {
		getView().showMessage("数据提交中...");
		addSubscription(RxTransformers.handleAndTransform(apiService.createPersonalInfo(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				getView().showError(false, e.toString());
			}

			@Override
			public void onNext(Object o) {
				HttpResultModel result = (HttpResultModel) o;
				if (result.getResultCode() == 200) {
					getView().hideLoading();
				} else {
					getView().showError(true, result.getMsg());
				}
			}
		}));
	}

	/**
	 * Edits an existing record; failures go to showResult instead of showError, and success calls
	 * clearForm.
	 */
	public void submitPersonalInfoEdit(ApiPersonalInfoCertificationModel model) {
		getView().showMessage("数据提交中...");
		addSubscription(RxTransformers.handleAndTransform(apiService.editPersonalInfo(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				getView().showResult(false, e.toString());
			}

			@Override
			public void onNext(Object o) {
				HttpResultModel result = (HttpResultModel) o;
				if (result.getResultCode() == 200) {
					getView().clearForm();
				} else {
					getView().showResult(true, result.getMsg());
				}
			}
		}));
	}
}
