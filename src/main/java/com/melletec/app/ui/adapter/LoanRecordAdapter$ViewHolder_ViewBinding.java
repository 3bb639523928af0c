/*
 * Binds and releases the status, time and awaiting-repayment text views of a
 * LoanRecordAdapter.ViewHolder. unbind nulls them and the target, and a second call throws
 * IllegalStateException.
 */
package com.melletec.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class LoanRecordAdapter$ViewHolder_ViewBinding<T extends LoanRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoanRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids status, time and await_repay map onto fields with different names. A missing id
    // makes its lookup throw.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.tvAwaitRepay = Utils.findRequiredViewAsType(source, R.id.await_repay, "field 'tvAwaitRepay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStatus = null;
    target.tvTime = null;
    target.tvAwaitRepay = null;

    this.target = null;
  }
}
