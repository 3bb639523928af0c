/*
 * Wires the password-recovery screen's views into its activity's fields and routes taps on the
 * get-code text and the modify button to the activity's single onClick, which tells them apart by
 * view id. The constructor looks up every view from the source root and fails at once if one is
 * missing or has the wrong type. The two clickable views are kept here so that unbind can detach
 * their listeners. unbind nulls every field, clears both listeners and drops the target, so it can
 * run only once.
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
import com.melletec.app.widget.NumberKeyboard;

public class FindBackPwdActivity_ViewBinding<T extends FindBackPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set in the constructor; target.tvGetAuthCode is
   * nulled before that happens, so it can't be used for this.
   */
  private View viewGetAuthCode;

  private View viewModify;

  @UiThread
  public FindBackPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onClick'");
    target.tvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
    viewGetAuthCode = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been posted through, so a fast repeat tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.numberKeyboard = Utils.findRequiredViewAsType(source, R.id.number_keyboard, "field 'numberKeyboard'", NumberKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this guard turns a repeated call into an exception
    // instead of a null dereference on the view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etMobileNumber = null;
    target.etAuthCode = null;
    target.tvGetAuthCode = null;
    target.etNewPwd = null;
    target.btnModify = null;
    target.numberKeyboard = null;

    viewGetAuthCode.setOnClickListener(null);
    viewGetAuthCode = null;
    viewModify.setOnClickListener(null);
    viewModify = null;

    this.target = null;
  }
}
