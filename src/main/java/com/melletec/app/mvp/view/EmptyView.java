/*
 * Declares no operations beyond BaseView, which itself declares none.
 */
package com.melletec.app.mvp.view;

public interface EmptyView extends BaseView {
}
