/*
 * Sends a password-confirmed payment through payWithPassword with the channel, type, coupon, loan
 * and bank ids, and reports the reply to a SubmitView. A 200 reply goes to showMessage. Any other
 * code goes to showResult with the flag true; a transport error goes there with false and the
 * exception text.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpBaseModel;
import com.melletec.app.mvp.view.SubmitView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

/**
 * MVP presenter for submit operation
 *
 */
public class SubmitPresenter extends BasePresenter<SubmitView> {

    public void submit( String channel,  String type,String couponId,
                        String loanId,  String payPassword, String bankId) {
        getView().showLoading();
        addSubscription(RxTransformers.handleAndTransform(apiService
                .payWithPassword(channel, type,couponId,
                         loanId,  payPassword, bankId)).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((HttpBaseModel) o);
                    }

                    @Override
                    public void onCompleted() {
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        getView().showResult(false, e.toString());
                    }
                    public void handleResult(HttpBaseModel model){
                    	// The spinner is hidden here, before onCompleted, so it is gone before the
                    	// message or result appears.
                    	getView().hideLoading();
                    	if(model.getResultCode() == 200) {
            				getView().showMessage(model.getMsg());
            				return;
            			}
                    	getView().showResult(true, model.getMsg());
                    }
                }));
    }
    
}
