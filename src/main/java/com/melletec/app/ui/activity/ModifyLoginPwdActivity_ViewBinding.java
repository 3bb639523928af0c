/*
 * Binds the views of a ModifyLoginPwdActivity by id into its fields. It routes clicks on the
 * forgot-password link and the modify button to the activity's shared onClick, which tells them
 * apart by view id. unbind clears every field and both listeners. The constructor needs the layout
 * already set, since each required lookup fails on a missing id or the wrong type.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class ModifyLoginPwdActivity_ViewBinding<T extends ModifyLoginPwdActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewForgetLoginPwd;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewModify;

  @UiThread
  public ModifyLoginPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'etNewPwdConfirm'", EditText.class);
    // A single lookup serves both the field and the listener, so the field and the clickable view
    // are the same object.
    view = Utils.findRequiredView(source, R.id.tv_forget_login_pwd, "field 'tvForgetLoginPwd' and method 'onClick'");
    target.tvForgetLoginPwd = Utils.castView(view, R.id.tv_forget_login_pwd, "field 'tvForgetLoginPwd'", TextView.class);
    viewForgetLoginPwd = view;
    // The ButterKnife debouncing listener wraps the click before passing it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This reuses the local variable; the listener set above is already attached to the earlier
    // view, so that binding is unaffected.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    viewModify = view;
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
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwdConfirm = null;
    target.tvForgetLoginPwd = null;
    target.btnModify = null;

    // Both listeners are removed so the views no longer hold references to the activity.
    viewForgetLoginPwd.setOnClickListener(null);
    viewForgetLoginPwd = null;
    viewModify.setOnClickListener(null);
    viewModify = null;

    this.target = null;
  }
}
