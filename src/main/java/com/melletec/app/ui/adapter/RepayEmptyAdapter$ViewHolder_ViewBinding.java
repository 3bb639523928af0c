/*
 * Binds the icon image and description text of a payment description row into a
 * RepayEmptyAdapter.ViewHolder, throwing if either id is missing or has another type. unbind
 * clears both fields and may run only once.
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

public class RepayEmptyAdapter$ViewHolder_ViewBinding<T extends RepayEmptyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RepayEmptyAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind clears the same holder.
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvDesc = null;

    this.target = null;
  }
}
