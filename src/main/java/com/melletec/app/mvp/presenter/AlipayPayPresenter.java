/*
 * Sends a pay-by-channel request for an invoice and reports the reply to an AlipayRedirectView.
 * The spinner shows before the request. A successful reply is cast to AlipayModelResultModel and
 * turns into a redirect url with its order id; otherwise the view gets an error.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.MessageConter.AlipayModelResultModel;
import com.melletec.app.mvp.view.AlipayRedirectView;
import com.melletec.app.utils.RxTransformers;

import rx.Subscriber;

public class AlipayPayPresenter extends BasePresenter<AlipayRedirectView> {

    public void pay(String body, String invoice_name,
                    String invoice_id,String invoice_amount ) {
        getView().showLoading();
        addSubscription(RxTransformers.handleAndTransform(apiService.payByChannel(body,  invoice_name,
                invoice_id,  invoice_amount)).subscribe(new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((AlipayModelResultModel) result);
            }

            @Override
            public void onCompleted() {
                getView().hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // In Rx, onCompleted does not follow onError, so the spinner must be hidden here
                // as well.
                getView().hideLoading();
                getView().showError(false, e.toString());
            }

			public void handleResult(
					AlipayModelResultModel result) {
				// Only code 200 counts as success. Any other code shows the server message with
				// the flag true; a transport error passes false with the exception text.
				if(result.getResultCode()==200){
					getView().redirectToAlipay(result.getData().getList().getRedirect(), result.getData().getList().getOrder_id());
				}
				else{
					getView().showError(true,result.getMsg() );
				}
				
			}
        }));
    }
}
