package com.melletec.app.mvp.presenter;

import com.melletec.app.net.ApiFactory;
import com.melletec.app.net.ApiService;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view and the presenter's own requests. detachView cancels the requests, so no reply
 * reaches a screen that is gone.
 */
public class BasePresenter<V> implements MvpPresenter<V> {
    protected ApiService apiService = ApiFactory.getService();
    private CompositeSubscription subscriptions;
    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        view = null;
    }

    public V getView() {
        return view;
    }

    public void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }
}
