/*
 * Binds SettingActivity's four fields by id and sends clicks on the logout button and both
 * password rows to onClick(View), which tells them apart by view id. The three clickable views are
 * kept in fields so unbind can detach their listeners. The two rows have no field in the activity
 * and are looked up only for their clicks. unbind nulls the activity's fields and then target, so
 * a second call throws IllegalStateException.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View viewLogout;

  private View viewUpdateLoginPwd;

  private View viewUpdateTransactionPwd;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The same view is assigned to btnLogout and given a listener. The description string names
    // both uses so the error message is clear if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUpdatePwd = Utils.findRequiredViewAsType(source, R.id.tv_update_pwd, "field 'tvUpdatePwd'", TextView.class);
    // Rows are fetched with findRequiredView, so a layout without them fails at bind time rather
    // than on click.
    view = Utils.findRequiredView(source, R.id.rl_update_login_pwd, "method 'onClick'");
    viewUpdateLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_transaction_pwd, "method 'onClick'");
    viewUpdateTransactionPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnLogout = null;
    target.tvUpdatePwd = null;

    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewUpdateLoginPwd.setOnClickListener(null);
    viewUpdateLoginPwd = null;
    viewUpdateTransactionPwd.setOnClickListener(null);
    viewUpdateTransactionPwd = null;

    this.target = null;
  }
}
