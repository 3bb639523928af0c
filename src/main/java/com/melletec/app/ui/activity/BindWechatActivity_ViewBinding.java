/*
 * Binds the BindWechatActivity layout's title, toolbar, number field and next button to the
 * activity's fields. It routes clicks on the button to the activity's no-argument onClick(), so
 * the clicked view is not passed along. The required lookups throw if an id is missing. unbind
 * clears the fields and the listener and throws if it is called a second time.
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

public class BindWechatActivity_ViewBinding<T extends BindWechatActivity> implements Unbinder {
  protected T target;

  private View btnNextView;

  @UiThread
  public BindWechatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Kept so unbind can detach the listener after target.btnNext has been nulled.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener stops a fast double tap from sending two login requests through
        // onClick.
        target.onClick();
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
    target.etMobileNumber = null;
    target.btnNext = null;

    // Removing the listener breaks the button's reference to the activity once the bindings are
    // cleared.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
