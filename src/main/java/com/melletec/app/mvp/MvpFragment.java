/*
 * onCreate builds the presenter once per fragment instance. It is attached in onViewCreated and
 * detached in onDestroyView, so when the view is rebuilt the same presenter is attached again. For
 * a BasePresenter, each detach also cancels the pending requests.
 */
package com.melletec.app.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.ui.fragment.BaseFragment;

/**
 * A BaseFragment with a presenter: created in onCreate, attached to the fragment while its view
 * exists.
 */
public abstract class MvpFragment<V, P extends MvpPresenter<V>> extends BaseFragment {
    protected P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast is not checked at runtime, so a subclass must implement V or the presenter
        // fails later when it uses the view.
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
