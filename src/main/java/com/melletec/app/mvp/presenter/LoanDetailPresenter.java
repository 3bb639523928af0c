/*
 * Fetches data for a LoanDetailView through two separate requests. loadLoanDetail wraps the loan
 * id in an ApiIdModel for getLoanDetail and shows the detail list, while loadUserInfo calls
 * getUserInfo with no arguments and passes the whole UserInfoResultModel on. Both show loading
 * before subscribing and hide it in onCompleted and onError, since a stream ends with exactly one
 * of them. Thrown errors go to showError with false, and non-200 replies go there with true and
 * the server message.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.LoanDetail.LoanDetailRequestModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.api.ApiIdModel;
import com.melletec.app.mvp.view.LoanDetailView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class LoanDetailPresenter extends BasePresenter<LoanDetailView> {
	public void loadLoanDetail(String loanId) {
		getView().showLoading();
		ApiIdModel model = new ApiIdModel();
		// The id travels inside a model object rather than as a bare string argument to the API.
		model.setId(loanId);
		addSubscription(RxTransformers.handleAndTransform(apiService.getLoanDetail(model)).subscribe(new Subscriber() {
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
				handleResult((LoanDetailRequestModel) o);
			}

			public void handleResult(LoanDetailRequestModel o) {
				if (o.getResultCode() == 200) {
					getView().showLoanDetails(o.getData().getList());
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}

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
				getView().showError(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((UserInfoResultModel) o);
			}

			public void handleResult(UserInfoResultModel o) {
				if (o.getResultCode() == 200) {
					getView().showUserInfo(o);
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}
}
