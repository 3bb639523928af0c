/*
 * Binds the views of a BankCardManageActivity layout to the activity's fields and wires two
 * clickable text views to its shared onViewClicked(View) handler. The constructor resolves each
 * view by id inside source, and ButterKnife's required lookups throw if an id is missing or has
 * the wrong type. Both listeners pass the clicked view through, so the activity tells the add and
 * tips clicks apart by id. unbind reverses everything and may run only once per binding.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BankCardManageActivity_ViewBinding<T extends BankCardManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.tvAdd so unbind can still remove the listener after the activity field
   * has been nulled.
   */
  private View tvAddView;

  private View tvTipsView;

  @UiThread
  public BankCardManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps, so onViewClicked is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvBankCard = Utils.findRequiredViewAsType(source, R.id.lv_bank_card, "field 'lvBankCard'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    tvTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, which catches double-unbind bugs
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.tvAdd = null;
    target.toolbar = null;
    target.lvBankCard = null;
    target.tvTips = null;
    target.mvState = null;
    target.ptrFrame = null;

    // Listeners are removed as well as fields nulled, so the views no longer hold a reference back
    // to the activity.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;

    this.target = null;
  }
}
