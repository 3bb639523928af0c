/*
 * Generic paged list: LoanRecordPresenter replaces T on refresh, appends on loadMore and toggles
 * further loading.
 */
package com.melletec.app.mvp.view;

public interface PagedListView<T> extends BaseView {
    void showLoadError(int errorCode, String msg);

    void appendItems(T items);

    void setLoadMoreEnabled(boolean enabled);

    void replaceItems(T items);

    void hideLoading();

    void showNoMoreData();

    void showLoading();
}
