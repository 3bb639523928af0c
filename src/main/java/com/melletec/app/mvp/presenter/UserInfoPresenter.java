/*
 * Checks a user through apiService.checkUser and, on a 200 reply, opens the auth page for the
 * action that the server returns. It follows the same loading and flag pattern as login in
 * AuthPresenter, but hands the action to openAuthPage.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.view.TextInputView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class UserInfoPresenter extends BasePresenter<TextInputView> {
	public void loadUserAction(ApiUserLoginModel userModel) {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.checkUser(userModel)).subscribe(new Subscriber() {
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
					// The action sits under data, then list, then user, and a missing level would
					// throw a NullPointerException inside onNext.
					String action = o.getData().getList().getUser().getAction();
					getView().openAuthPage(action);
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}
}
