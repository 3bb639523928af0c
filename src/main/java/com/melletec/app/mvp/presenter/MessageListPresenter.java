/*
 * Pages through messages. The page cursor, the known page count and an end flag live across calls.
 * refresh resets them and loads page 1, and loadNextPage moves one page ahead. Each reply updates
 * the page count, decides the end flag and either replaces or appends the list. markRead sends one
 * id or an empty one, and the reply picks how the view updates.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.model.HttpResultModel;
import com.melletec.app.model.MessageConter.MsgConterApiModel;
import com.melletec.app.model.MessageConter.MsgConterListResultModel;
import com.melletec.app.model.MessageConter.MsgInfoModel;
import com.melletec.app.mvp.view.MessageListView;
import com.melletec.app.net.ExceptionHandle;
import com.melletec.app.utils.RxTransformers;

import java.util.List;

import rx.Subscriber;

/**
 * Pages through the messages like LoanRecordPresenter, and marks them read: markRead marks one
 * message read, or all of them for an empty id.
 */
public class MessageListPresenter extends BasePresenter<MessageListView> {
    /**
     * The cursor is one-based; a failed page-ahead moves it back so a retry asks for the same
     * page.
     */
    private int currentPage = 1;
    /**
     * Set from each reply's pagetotal; refresh resets it to 1 so page 1 always passes the guard.
     */
    private int totalPages = 1;
    /**
     * Once set, loadNextPage returns at once until refresh clears it.
     */
    private boolean reachedEnd;

    /**
     * With showLoading false, the onCompleted or onError of the request still calls hideLoading.
     */
    public void refresh(boolean showLoading) {
        if (showLoading)
            getView().showLoading();
        reachedEnd = false;
        currentPage = 1;
        totalPages = 1;
        loadPage(currentPage, false);
    }

    public void loadNextPage() {
        if (reachedEnd)
            return;
        // The cursor moves ahead before the request and is moved back on failure.
        currentPage++;
        loadPage(currentPage, true);
    }

    private void loadPage(int page, final boolean loadMore) {
        // Example: totalPages 2 and page 3 ends paging with no request. The cursor stays at 3, but
        // reachedEnd blocks further calls.
        if (page > totalPages) {
            getView().setLoadMoreEnabled(false);
            reachedEnd = true;
            return;
        }
        MsgConterApiModel param = new MsgConterApiModel();
        param.setCurrentpage(page);
        addSubscription(RxTransformers.handleAndTransform(apiService.searchMessages(param)).subscribe(new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((MsgConterListResultModel) result);
            }

            @Override
            public void onCompleted() {
                getView().hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                final ExceptionHandle.ResponseThrowable rt = ExceptionHandle.handleException(e);
                // Only a page-ahead moves back; a refresh stays on page 1.
                if (loadMore) currentPage--;
                getView().showLoadError(rt.code, e.getMessage());
                getView().hideLoading();
            }

            public void handleResult(MsgConterListResultModel result) {
                // A rejected refresh turns off load-more, while a rejected page-ahead only moves
                // the cursor back so it can be retried.
                if (result.getResultCode() != 200) {
                    if (loadMore) {
                        currentPage--;
                    } else {
                        getView().setLoadMoreEnabled(false);
                    }
                    getView().showLoadError(ExceptionHandle.UNKNOWN_ERROR, result.getMsg());
                    return;
                }
                final List<MsgInfoModel> models = result.getData().getList();
                // The page count is stored before the empty check, so even an empty reply updates
                // the guard.
                totalPages = result.getData().getPagetotal();
                // An empty first page shows the no-data state; an empty later page only ends
                // paging.
                if (models.size() == 0) {
                    if (loadMore) {
                        getView().setLoadMoreEnabled(false);
                        reachedEnd = true;
                    } else {
                        getView().showNoMoreData();
                    }
                    return;
                }
                // Pagenum is the page size, so a short page marks the end.
                reachedEnd = models.size() < result.getData().getPagenum();
                // Example: pagenum 10 and 7 items ends paging; exactly 10 items leave load-more
                // on, and the next call may hit the page guard.
                getView().setLoadMoreEnabled(!reachedEnd);
                if (loadMore) {
                    getView().appendItems(models);
                } else {
                    getView().replaceItems(models);
                }
            }
        }));
    }

    /**
     * A non-empty id answers through markCurrentRead (mark the tapped row read), the empty id
     * through reloadMessages (reload the list).
     */
    public void markRead(final String id) {
        // The id goes inside a MsgInfoModel in the message field; null and empty both count as
        // mark-all.
        getView().showProgressDialog();
        MsgInfoModel message = new MsgInfoModel();
        message.setId(id);
        MsgConterApiModel param = new MsgConterApiModel();
        param.setMessage(message);
        addSubscription(RxTransformers.handleAndTransform(apiService.markMessageRead(param)).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                getView().hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                getView().hideProgressDialog();
                getView().showMessage("操作失败,请重试");
            }

            @Override
            public void onNext(Object o) {
                HttpResultModel result = (HttpResultModel) o;
                if (result.getResultCode() != 200) {
                    getView().showMessage(result.getMsg());
                } else if (id == null || id.isEmpty()) {
                    getView().reloadMessages();
                } else {
                    getView().markCurrentRead();
                }
            }
        }));
    }
}
