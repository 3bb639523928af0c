/*
 * Handles bank card setup for a BankBranchView: loading the bank list, searching branches by city
 * and bank code, sending the bind-card SMS code, adding a card and setting the default card. Each
 * method first posts a fixed status text through showMessage, builds a request model where one is
 * needed, and subscribes to one apiService call. Replies split on result code 200. Each method
 * reports failures through its own view callback (showError, showResult, showBindResult,
 * showUnbindResult or showVerifyResult), with false for thrown errors and true for server
 * rejections. The class declares no fields, so data flows only from the arguments into the request
 * and from the reply to the view.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.AddBankCardResultModel;
import com.melletec.app.model.BankBranchResultModel;
import com.melletec.app.model.BankCardResultModel;
import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.SmsCodeModel;
import com.melletec.app.model.api.ApiBankSearchModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserBankModel;
import com.melletec.app.mvp.view.BankBranchView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class BankCardPresenter extends BasePresenter<BankBranchView> {

	public void loadBankList() {
		getView().showMessage("获取银行列表");
		addSubscription(RxTransformers.handleAndTransform(apiService.getBankCardList()).subscribe(new Subscriber() {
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
				handleResult((BankCardResultModel) o);
			}

			public void handleResult(BankCardResultModel o) {
				if (o.getResultCode() == 200) {
					getView().showBankCardList(o.getData().getList());
				} else {
					getView().showError(true,o.getMsg());
				}
			}
		}));
	}

	public void searchBranches(String city, String code) {
		getView().showMessage("正在搜索支行信息");
		// The search request nests the arguments inside a PaybankinfoBean that becomes the model's
		// paybankinfo, so the given city and code are sent as paybankinfo.city and
		// paybankinfo.code.
		ApiBankSearchModel model = new ApiBankSearchModel();
		ApiBankSearchModel.PaybankinfoBean paybankinfoBean = new ApiBankSearchModel.PaybankinfoBean();
		paybankinfoBean.setCode(code);
		paybankinfoBean.setCity(city);
		model.setPaybankinfo(paybankinfoBean);
		addSubscription(RxTransformers.handleAndTransform(apiService.searchBankBranches(model)).subscribe(new Subscriber() {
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
				handleResult((BankBranchResultModel) o);
			}

			public void handleResult(BankBranchResultModel o) {
				if (o.getResultCode() == 200) {
					// The branch list sits under paybankinfo inside the reply's list object.
					getView().showBankBranches(o.getData().getList().getPaybankinfo());
				} else {
					getView().showResult(true,o.getMsg());
				}
			}
		}));
	}

	public void sendBindSms(String mobile) {
		getView().showMessage("获取验证码中...");
		ApiSmsCodeModel model = new ApiSmsCodeModel();
		SmsCodeModel smsCodeModel = new SmsCodeModel();
		smsCodeModel.setMobile(mobile);
		// The type is fixed to bindcard here, whereas the other sendSmsCode callers take a model
		// that the caller has already filled.
		smsCodeModel.setType("bindcard");
		model.setSmscode(smsCodeModel);
		addSubscription(RxTransformers.handleAndTransform(apiService.sendSmsCode(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				getView().showBindResult(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					// On success the view shows the server's own message rather than a fixed text.
					getView().showSuccess(o.getMsg());
				} else {
					getView().showBindResult(true,o.getMsg());
				}
			}
		}));
	}

	/**
	 * Failures report through showUnbindResult. On success the message and the url from the
	 * AddBankCardModel payload go to showCardAdded.
	 */
	public void addBankCard(ApiUserBankModel model) {
		getView().showMessage("添加银行卡");
		addSubscription(RxTransformers.handleAndTransform(apiService.createBankCard(model)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				getView().showUnbindResult(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((AddBankCardResultModel) o);
			}

			public void handleResult(AddBankCardResultModel o) {
				if (o.getResultCode() == 200) {
					getView().showCardAdded(o.getMsg(), o.getData().getList().getUrl());
				} else {
					getView().showUnbindResult(true,o.getMsg());
				}
			}
		}));
	}

	public void setDefaultCard(String code) {
		getView().showMessage("设置默认银行卡");
		addSubscription(RxTransformers.handleAndTransform(apiService.setDefaultBankCard(code)).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				getView().showLoading();
			}

			@Override
			public void onError(Throwable e) {
				getView().showLoading();
				// Failures of this call go to showVerifyResult, not to showError.
				getView().showVerifyResult(false,e.toString());
			}

			@Override
			public void onNext(Object o) {
				handleResult((HttpResultModel) o);
			}

			public void handleResult(HttpResultModel o) {
				if (o.getResultCode() == 200) {
					// A 200 reply is acknowledged only by hiding loading, and nothing in the body
					// beyond its code is read.
					getView().hideLoading();
				} else {
					getView().showVerifyResult(true,o.getMsg());
				}
			}
		}));
	}
}
