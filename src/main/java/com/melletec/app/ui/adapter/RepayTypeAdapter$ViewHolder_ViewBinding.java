/*
 * Binds a payment option row's check box, recommend label and time text into a
 * RepayTypeAdapter.ViewHolder. The constructor throws if any id is missing or of another type, and
 * unbind nulls the three fields and may run only once.
 */
package com.melletec.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class RepayTypeAdapter$ViewHolder_ViewBinding<T extends RepayTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RepayTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Held so that unbind clears this same holder.
    this.target = target;

    target.cbRepay = Utils.findRequiredViewAsType(source, R.id.key_repay, "field 'cbRepay'", CheckBox.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'tvRecommend'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.key_repay_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbRepay = null;
    target.tvRecommend = null;
    target.tvTime = null;

    this.target = null;
  }
}
