/*
 * Attaches AlipayActivity's annotated views from the inflated layout and routes clicks on the
 * repay button to its onClick. The constructor fills each field with the view of the matching id,
 * failing with a message that names the field when the view is missing or of the wrong type.
 * unbind reverses this by clearing every field and the click listener.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class AlipayActivity_ViewBinding<T extends AlipayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View repayView;

  @UiThread
  public AlipayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRepay = Utils.findRequiredViewAsType(source, R.id.repay_money, "field 'tvRepay'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account_info, "field 'tvAccount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_info, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repay, "field 'tvTrans' and method 'onClick'");
    target.tvTrans = Utils.castView(view, R.id.repay, "field 'tvTrans'", Button.class);
    repayView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not open Alipay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.bottom_tips, "field 'tvBottom'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvRepay = null;
    target.tvAccount = null;
    target.tvName = null;
    target.tvTrans = null;
    target.tvBottom = null;
    target.textView6 = null;

    repayView.setOnClickListener(null);
    repayView = null;

    this.target = null;
  }
}
