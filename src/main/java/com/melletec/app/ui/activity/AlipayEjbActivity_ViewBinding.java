/*
 * Fills AlipayEjbActivity's four annotated view fields from the inflated layout by id, failing
 * with a message that names the field when the view is missing or of the wrong type. unbind clears
 * those fields again, and no click listener is bound.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class AlipayEjbActivity_ViewBinding<T extends AlipayEjbActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AlipayEjbActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.llRepayConfirm = Utils.findRequiredViewAsType(source, R.id.ll_repay_confirm, "field 'llRepayConfirm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTimer = null;
    target.tvAmount = null;
    target.llRepayConfirm = null;

    this.target = null;
  }
}
