/*
 * Binds BasePresenter to EmptyView and adds no requests of its own.
 */
package com.melletec.app.mvp.presenter;

import com.melletec.app.mvp.view.EmptyView;

public class EmptyPresenter extends BasePresenter<EmptyView> {
}
