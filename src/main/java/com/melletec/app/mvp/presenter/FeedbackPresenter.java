/*
 * Submits user feedback through apiService.createFeedback and reports to an ActionResultView. The
 * view's onSuccess is called before the request, onCancel when the stream ends either way, and
 * onComplete only on a 200 reply. Any failure text goes to showResult with the true flag.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.api.ApiUserFeedbackModel;
import com.melletec.app.mvp.view.ActionResultView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class FeedbackPresenter extends BasePresenter<ActionResultView> {

	public void submitFeedback(ApiUserFeedbackModel model) {
		getView().onSuccess();
		addSubscription(RxTransformers.handleAndTransform(apiService.createFeedback(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().onCancel();
			}

			@Override
			public void onError(Throwable e) {
				getView().onCancel();
				getView().showResult(true,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					getView().onComplete();
				} else {
					getView().showResult(true,o.getMsg());
				}
			}
		}));
	}
}
