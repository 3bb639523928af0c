/*
 * Looks up a pay order by id through apiService.queryPayOrder and passes the status list and the
 * server message to an AlipayStatusView. The id is logged under the class tag before the request
 * is made. Thrown errors go to showError with the false flag, and non-200 replies go there with
 * the true flag and the server message.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.AlipayStatusResultModel;
import com.melletec.app.mvp.view.AlipayStatusView;
import com.melletec.app.utils.Logger;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class AlipayEjbPresenter extends BasePresenter<AlipayStatusView> {

	private static final String TAG = "AlipayEjbPresenter";

	public void queryStatus(String id) {
		Logger.infoTagged(TAG, "id--->" + id);
		addSubscription(RxTransformers.handleAndTransform(apiService.queryPayOrder(id)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showError(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				// The raw Subscriber hands over a plain Object, so this cast relies on
				// queryPayOrder emitting an AlipayStatusResultModel.
				handleResult((AlipayStatusResultModel) o);
			}

			public void handleResult(AlipayStatusResultModel o) {
				if (o.getResultCode() == 200) {
					getView().showAlipayStatus(
							o.getData().getList(),
							o.getMsg());
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}
}
