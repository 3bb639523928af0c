/*
 * Sends work details for a ProgressMessageView. submitWorkInfo posts through createWorkInfo and
 * submitContactInfo through editWorkInfo, both taking an ApiUserWorkInfoModel. Each first shows a
 * fixed progress text through showMessage. The two differ in how they report: submitWorkInfo uses
 * showError and on a 200 reply only hides loading, while submitContactInfo uses showResult and
 * calls refresh.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiUserWorkInfoModel;
import com.melletec.app.mvp.view.ProgressMessageView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class WorkInfoPresenter extends BasePresenter<ProgressMessageView> {
	public void submitWorkInfo(ApiUserWorkInfoModel model) {
		getView().showMessage("数据提交中...");
		addSubscription(RxTransformers.handleAndTransform(apiService.createWorkInfo(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				getView().showError(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					// Success is acknowledged only by hiding loading, and nothing in the reply
					// body beyond its code is read.
					getView().hideLoading();
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}

	public void submitContactInfo(ApiUserWorkInfoModel model) {
		getView().showMessage("数据提交中...");
		addSubscription(RxTransformers.handleAndTransform(apiService.editWorkInfo(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				getView().showResult(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					// refresh runs only for result code 200, and any other code passes the server
					// message to showResult with true.
					getView().refresh();
				} else {
					getView().showResult(true,o.getMsg());
				}
			}
		}));
	}
}
