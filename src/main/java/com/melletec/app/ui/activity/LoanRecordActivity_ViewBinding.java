/*
 * The constructor looks up each view under source by id and stores it in the activity's field.
 * unbind sets those fields and the stored target back to null. The activity's fields are assigned
 * directly from this class, so they cannot be private.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Butter Knife binder written by hand like the generated ones. The constructor fills the
 * activity's view fields, and unbind clears them.
 */
public class LoanRecordActivity_ViewBinding<T extends LoanRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoanRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.lvLoan = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvLoan'", PagingListView.class);
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.ptrFrame = null;
    target.lvLoan = null;
    target.mvState = null;

    // Clearing the target drops this binder's reference to the activity and arms the double-unbind
    // check.
    this.target = null;
  }
}
