/*
 * Binds the four text views of a repayment record row into a RepayAdapter.ViewHolder and nulls
 * them on unbind. Each id must resolve to a TextView in the row or the constructor throws, and
 * unbind works only once.
 */
package com.melletec.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class RepayAdapter$ViewHolder_ViewBinding<T extends RepayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RepayAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Held so that unbind clears the same holder it filled.
    this.target = target;

    // The quoted field name appears in the exception if this view is missing or is not a TextView.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRepayMoney = Utils.findRequiredViewAsType(source, R.id.tv_repay_money, "field 'tvRepayMoney'", TextView.class);
    target.tvMoneyContent = Utils.findRequiredViewAsType(source, R.id.tv_money_content, "field 'tvMoneyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStatus = null;
    target.tvTime = null;
    target.tvRepayMoney = null;
    target.tvMoneyContent = null;

    this.target = null;
  }
}
