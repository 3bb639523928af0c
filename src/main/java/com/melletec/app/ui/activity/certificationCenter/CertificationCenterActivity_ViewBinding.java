/*
 * Binds the activity's view fields to views found by id in source, and wires taps on
 * tv_right_title to the activity's onClick. Each lookup throws an exception naming the field when
 * the view is missing or has the wrong type. unbind reverses this: it nulls every field, removes
 * the click listener and clears target, so a second call throws.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CertificationCenterActivity_ViewBinding<T extends CertificationCenterActivity> implements Unbinder {
  protected T target;

  private View viewTvRightTitle;

  @UiThread
  public CertificationCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up once because it serves both the field and the click wiring. It is kept in
    // viewTvRightTitle so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    viewTvRightTitle = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
    target.lvCheckAll = Utils.findRequiredViewAsType(source, R.id.lv_check_all, "field 'lvCheckAll'", ListView.class);
    target.lvCheckExt = Utils.findRequiredViewAsType(source, R.id.lv_check_ext, "field 'lvCheckExt'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvRightTitle = null;
    target.toolbarTitle = null;
    target.tvTips = null;
    target.ptrFrame = null;
    target.sv = null;
    target.mvState = null;
    target.lvCheckAll = null;
    target.lvCheckExt = null;

    // Removing the listener drops its reference to the activity.
    viewTvRightTitle.setOnClickListener(null);
    viewTvRightTitle = null;

    this.target = null;
  }
}
