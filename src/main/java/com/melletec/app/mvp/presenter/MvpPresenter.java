package com.melletec.app.mvp.presenter;

/**
 * What MvpActivity and MvpFragment know of a presenter: the view is attached after creation and
 * detached when the screen goes.
 */
public interface MvpPresenter<V> {
    void attachView(V view);

    void detachView();
}
