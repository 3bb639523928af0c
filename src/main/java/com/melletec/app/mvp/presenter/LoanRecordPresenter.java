/*
 * Loads loan records of a given type page by page for a LoanRecordView. refresh resets the paging
 * state and fetches page 1, which replaces the list; loadMore moves to the next page, which is
 * appended. currentPage, totalPages and reachedEnd persist between calls and are updated by each
 * reply.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.LoanRecord.LoanRecordApiModel;
import com.melletec.app.model.LoanRecord.LoanRecordListResultModel;
import com.melletec.app.model.LoanRecord.LoanRecordModel;
import com.melletec.app.net.ExceptionHandle;
import com.melletec.app.mvp.view.LoanRecordView;
import com.melletec.app.utils.RxTransformers;

import java.util.List;

import rx.Subscriber;

public class LoanRecordPresenter extends BasePresenter<LoanRecordView> {
    /**
     * totalPages is overwritten from each successful reply's page total. reachedEnd makes loadMore
     * return at once until refresh clears it.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private boolean reachedEnd;


    public void refresh(boolean showLoading, String type) {
        if (showLoading)
            getView().showLoading();
        reachedEnd = false;
        currentPage = 1;
        totalPages = 1;
        loadPage(currentPage, false, type);
    }

    public void loadMore(String type) {
        if (reachedEnd)
            return;
        currentPage++;
        loadPage(currentPage, true, type);
    }

    private void loadPage(int page, final boolean loadMore, String type) {
        // Past the last known page no request is sent, e.g. page 4 when totalPages is 3; further
        // loading is switched off instead.
        if (page > totalPages) {
            getView().setLoadMoreEnabled(false);
            reachedEnd = true;
            return;
        }
        LoanRecordApiModel param = new LoanRecordApiModel(type);
        param.setCurrentpage(page);
        addSubscription(RxTransformers.handleAndTransform(apiService
                .searchLoanRecords(param)).subscribe(new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((LoanRecordListResultModel) result);
            }

            @Override
            public void onCompleted() {
                getView().hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is mapped to a response code for the view, while the message keeps
                // the original exception text.
                final ExceptionHandle.ResponseThrowable rt = ExceptionHandle.handleException(e);
                getView().showLoadError(rt.code, e.toString());
                getView().hideLoading();
            }

            public void handleResult(LoanRecordListResultModel result) {
                if (result.getResultCode() == 200) {
                    final List<LoanRecordModel> models = result.getData().getList().getLoan();
                    getView().showSummary(result.getData().getList());

                    // pagenum is used as the page size: a page with fewer items than that is taken
                    // as the last one.
                    final int pageItems = result.getData().getPagenum();
                    totalPages = result.getData().getPagetotal();

                    // An empty page on refresh shows the no-data state. On loadMore it only ends
                    // paging, and the items already listed stay untouched.
                    if (models.size() == 0) {
                        if (loadMore) {
                            getView().setLoadMoreEnabled(false);
                            reachedEnd = true;
                        } else {
                            getView().showNoMoreData();
                        }
                    } else {
                        // With a page size of 10, a page of 7 items ends paging, while a page of
                        // 10 leaves load more on.
                        if (models.size() < pageItems) {
                            getView().setLoadMoreEnabled(false);
                            reachedEnd = true;
                        } else {
                            getView().setLoadMoreEnabled(true);
                        }
                        if (loadMore) {
                            getView().appendItems(models);
                        } else {
                            getView().replaceItems(models);
                        }
                    }
                } else {
                    // A failed refresh disables load more; a failed loadMore leaves that switch as
                    // it was. Both report the server message as an unknown error.
                    if (!loadMore) {
                        getView().setLoadMoreEnabled(false);
                    }
                    getView().showLoadError(ExceptionHandle.UNKNOWN_ERROR, result.getMsg());
                }
            }
        }));
    }
    
}
