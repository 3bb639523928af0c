/*
 * Connects RegisterActivity to its layout: the constructor looks up each of its eleven views,
 * assigns them to the activity's fields, and attaches click listeners to the code button, the
 * agreement text and the confirm button, all routed to the activity's one onClick. The three
 * clickable views are also kept here so unbind can detach their listeners; unbind then clears
 * every field and the target, after which a second call throws.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View authCodeButtonView;
  private View userAgreementView;
  private View confirmButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view is not of the expected
    // class; the description string names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvAuthCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_title, "field 'tvAuthCodeTitle'", TextView.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    // One lookup serves both the field and the listener: findRequiredView fetches it once,
    // castView checks its type, and the same view receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_auth_code_btn, "field 'tvAuthCodeBtn' and method 'onClick'");
    target.tvAuthCodeBtn = Utils.castView(view, R.id.tv_auth_code_btn, "field 'tvAuthCodeBtn'", TextView.class);
    authCodeButtonView = view;
    // DebouncingOnClickListener ignores a click arriving just after another, so a fast double tap
    // on any of these views sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvLoginPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd_title, "field 'tvLoginPwdTitle'", TextView.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.cbAgreeUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agree_user_agreement, "field 'cbAgreeUserAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    userAgreementView = view;
    // Tapping the agreement text goes to the same onClick, which opens the agreement page by
    // matching the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released even if the activity object lives on.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvPhoneNumber = null;
    target.tvAuthCodeTitle = null;
    target.etAuthCode = null;
    target.tvAuthCodeBtn = null;
    target.tvLoginPwdTitle = null;
    target.etLoginPwd = null;
    target.cbAgreeUserAgreement = null;
    target.tvUserAgreement = null;
    target.btnConfirm = null;

    // Listeners are removed before the references go, since each holds the final target captured
    // in the constructor.
    authCodeButtonView.setOnClickListener(null);
    authCodeButtonView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    this.target = null;
  }
}
