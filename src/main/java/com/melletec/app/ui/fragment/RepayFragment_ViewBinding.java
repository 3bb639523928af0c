/*
 * Binds a RepayFragment to its layout. The constructor puts eight views found by id into the
 * fragment's fields and gives the borrow button a debounced listener that calls onViewClicked.
 * unbind clears those fields, detaches the listener and nulls target, so a second unbind throws.
 * rootView, adapter and the header text views are set by the fragment itself, not here.
 */
package com.melletec.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RepayFragment_ViewBinding<T extends RepayFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the button's listener after the fragment's own field is
   * cleared.
   */
  private View borrowMoneyView;

  @UiThread
  public RepayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvRepay = Utils.findRequiredViewAsType(source, R.id.lv_repay, "field 'lvRepay'", PagingListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    View view;
    // The button is the only view needed both as a field and as a click source, so it is fetched
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_borrow_money, "field 'btnBorrowMoney' and method 'onViewClicked'");
    target.btnBorrowMoney = Utils.castView(view, R.id.btn_borrow_money, "field 'btnBorrowMoney'", Button.class);
    borrowMoneyView = view;
    // The listener calls onViewClicked, not the fragment's onClick, so clicks on this button never
    // reach that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tv_empty_description, "field 'tvEmptyDescription'", TextView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes a double unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.lvRepay = null;
    target.llEmpty = null;
    target.btnBorrowMoney = null;
    target.sv = null;
    target.mvState = null;
    target.tvEmptyDescription = null;
    target.ptrFrame = null;

    // The anonymous listener captures target, so it is detached before the reference is dropped;
    // otherwise the button could keep the fragment reachable.
    borrowMoneyView.setOnClickListener(null);
    borrowMoneyView = null;

    this.target = null;
  }
}
