package com.melletec.app.mvp.presenter;

import com.melletec.app.model.UserInfoModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.mvp.view.UserModelView;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

/**
 * Loads the user for a UserModelView. The user carries the reply's server time and is also
 * posted on RxBus, where the screens that keep a user (home, personal) take it.
 */
public class RefreshUserInfoPresenter extends BasePresenter<UserModelView> {
	public void loadUserInfo() {
		getView().showLoading();
		addSubscription(RxTransformers.handleAndTransform(apiService.getUserInfo()).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().hideLoading();
				getView().showError(true, e.getMessage());
			}

			@Override
			public void onNext(Object o) {
				UserInfoResultModel result = (UserInfoResultModel) o;
				if (result.getResultCode() == 200) {
					UserInfoModel user = result.getData().getList().getUser();
					user.setTime(result.getTime());
					getView().showUserInfo(user);
					RxBus.getInstance().post(user);
				} else {
					getView().showError(true, result.getMsg());
				}
			}
		}));
	}
}
