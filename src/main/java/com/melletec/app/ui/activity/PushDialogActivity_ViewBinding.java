/*
 * Connects PushDialogActivity to its layout: the constructor looks up the title, content and two
 * buttons in the source view, stores them in the activity's fields, and routes both button clicks
 * to the activity's single onClick, which tells them apart by view id. unbind reverses this and
 * may run only once.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class PushDialogActivity_ViewBinding<T extends PushDialogActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View closeButtonView;
  private View openButtonView;

  @UiThread
  public PushDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, so a layout
    // missing one of these views fails at bind time.
    target.pushDialogTitle = Utils.findRequiredViewAsType(source, R.id.push_dialog_title, "field 'pushDialogTitle'", TextView.class);
    target.pushDialogContent = Utils.findRequiredViewAsType(source, R.id.push_dialog_content, "field 'pushDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    closeButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onClick'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
    openButtonView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pushDialogTitle = null;
    target.pushDialogContent = null;
    target.btnClose = null;
    target.btnOpen = null;

    // Removing the listeners drops their reference to the activity captured as target.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    openButtonView.setOnClickListener(null);
    openButtonView = null;

    this.target = null;
  }
}
