/*
 * Connects SetPayPwdActivity's annotated fields to views under a given root view and routes clicks
 * on the confirm button to its onClick, then undoes all of it in unbind. The constructor fills the
 * five fields by id and fails if a view is missing or has the wrong type. It keeps the button in a
 * field so unbind can detach the listener. unbind clears target at the end, so a second call
 * throws IllegalStateException.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class SetPayPwdActivity_ViewBinding<T extends SetPayPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  private View viewConfirm;

  @UiThread
  public SetPayPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llPayPwd = Utils.findRequiredViewAsType(source, R.id.ll_pay_pwd, "field 'llPayPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.llPayPwdConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pay_pwd_confirm, "field 'llPayPwdConfirm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbar = null;
    target.llPayPwd = null;
    target.btnConfirm = null;
    target.llPayPwdConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
