/*
 * Binds the views of a ModifyPayPwdActivity by id into its fields, including the NumberKeyboard
 * the activity attaches to its three inputs. It routes clicks on the forgot-password link and the
 * modify button to the activity's onClick. unbind clears every field and both listeners. The
 * constructor needs the layout already set, because a missing id or wrong type makes a required
 * lookup fail.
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

/**
 *
 * 修改交易密码页面
 * */
public class ModifyPayPwdActivity_ViewBinding<T extends ModifyPayPwdActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewForgetPayPwd;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewModify;

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A single lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_pay_pwd, "field 'tvForgetPayPwd' and method 'onClick'");
    target.tvForgetPayPwd = Utils.castView(view, R.id.tv_forget_pay_pwd, "field 'tvForgetPayPwd'", TextView.class);
    viewForgetPayPwd = view;
    // The ButterKnife debouncing listener wraps the click before forwarding it to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    viewModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of these lookups stands alone, so their order after the clickable views does not
    // matter. The keyboard must be bound before the activity's onCreate calls bindEditText.
    target.etOldPayPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pay_pwd, "field 'etOldPayPwd'", EditText.class);
    target.etNewPayPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pay_pwd, "field 'etNewPayPwd'", EditText.class);
    target.etNewPayPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pay_pwd_confirm, "field 'etNewPayPwdConfirm'", EditText.class);
    target.numberKeyboard = Utils.findRequiredViewAsType(source, R.id.number_keyboard, "field 'numberKeyboard'", NumberKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvForgetPayPwd = null;
    target.btnModify = null;
    target.etOldPayPwd = null;
    target.etNewPayPwd = null;
    target.etNewPayPwdConfirm = null;
    target.numberKeyboard = null;

    // Removing both listeners drops the views' references to the activity.
    viewForgetPayPwd.setOnClickListener(null);
    viewForgetPayPwd = null;
    viewModify.setOnClickListener(null);
    viewModify = null;

    this.target = null;
  }
}
