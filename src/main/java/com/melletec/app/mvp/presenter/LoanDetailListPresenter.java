/*
 * Loads one loan's detail list. The id is wrapped in an ApiIdModel and the request runs between
 * showLoading and hideLoading. A 200 reply hands data.list to the view; any other code shows the
 * server message with true, and a thrown error shows its toString with false.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.LoanDetail.LoanDetailRequestModel;
import com.melletec.app.model.api.ApiIdModel;
import com.melletec.app.mvp.view.LoanDetailListView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

/**
 * LoanDetailPresenter's loan-detail request for a LoanDetailListView.
 */
public class LoanDetailListPresenter extends BasePresenter<LoanDetailListView> {
	public void loadLoanDetail(String loanId) {
		getView().showLoading();
		ApiIdModel model = new ApiIdModel();
		model.setId(loanId);
		addSubscription(RxTransformers.handleAndTransform(apiService.getLoanDetail(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				// onCompleted is skipped after an error, so loading is hidden here as well.
				getView().hideLoading();
				getView().showError(false, e.toString());
			}

			@Override
			public void onNext(Object o) {
				LoanDetailRequestModel result = (LoanDetailRequestModel) o;
				if (result.getResultCode() == 200) {
					getView().showLoanDetailList(result.getData().getList());
				} else {
					getView().showError(true, result.getMsg());
				}
			}
		}));
	}
}
