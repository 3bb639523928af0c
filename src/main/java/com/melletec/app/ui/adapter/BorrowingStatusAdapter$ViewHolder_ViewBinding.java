/*
 * Binds and releases the six views of a BorrowingStatusAdapter.ViewHolder: header and footer as
 * plain views, the others as their widget types. unbind nulls every field and the target, and
 * throws IllegalStateException if it is called again.
 */
package com.melletec.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class BorrowingStatusAdapter$ViewHolder_ViewBinding<T extends BorrowingStatusAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BorrowingStatusAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // header and footer are needed only as View, so no cast is requested. Each lookup throws if
    // its id is missing.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusDescription = Utils.findRequiredViewAsType(source, R.id.tv_status_description, "field 'tvStatusDescription'", TextView.class);
    target.tvStatusDate = Utils.findRequiredViewAsType(source, R.id.tv_status_date, "field 'tvStatusDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.footer = null;
    target.ivDot = null;
    target.tvStatus = null;
    target.tvStatusDescription = null;
    target.tvStatusDate = null;

    this.target = null;
  }
}
