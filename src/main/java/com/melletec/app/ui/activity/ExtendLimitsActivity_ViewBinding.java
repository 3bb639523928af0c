/*
 * Binds ExtendLimitsActivity's ten annotated fields to views under a source view and sends clicks
 * on about_extend_limits, pay, top4 and top7 to the activity's onClick(View). Each clickable view
 * is found as a plain View, cast into its target field where one exists, and kept privately so
 * that unbind can detach its listener. unbind nulls the fields, clears the four listeners and
 * drops the target; a second call throws.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class ExtendLimitsActivity_ViewBinding<T extends ExtendLimitsActivity>
    implements Unbinder {
  protected T target;

  /**
   * top7 has no field on the activity, so this is the only reference kept to it.
   */
  private View viewTop7;

  private View viewPay;

  private View viewFee;

  private View viewAboutLimits;

  @UiThread
  public ExtendLimitsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the field if the id is missing from the layout or the
    // view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRepay = Utils.findRequiredViewAsType(source, R.id.repay_money, "field 'tvRepay'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.extend_days, "field 'tvDays'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.comprehensive_fee, "field 'tvFee'", TextView.class);
    target.tvExtendFee = Utils.findRequiredViewAsType(source, R.id.extend_fee, "field 'tvExtendFee'", TextView.class);
    target.tvServeFee = Utils.findRequiredViewAsType(source, R.id.gross_serve_fee, "field 'tvServeFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_extend_limits, "field 'tvAboutLimits' and method 'onClick'");
    target.tvAboutLimits = Utils.castView(view, R.id.about_extend_limits, "field 'tvAboutLimits'", TextView.class);
    viewAboutLimits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Still required when the overdue fee is zero; the activity then hides this view's parent row
    // but keeps the view itself.
    target.tvOverdureFee = Utils.findRequiredViewAsType(source, R.id.overdue_fee, "field 'tvOverdureFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'stPay' and method 'onClick'");
    target.stPay = Utils.castView(view, R.id.pay, "field 'stPay'", Button.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top4, "field 'rlFee' and method 'onClick'");
    target.rlFee = Utils.castView(view, R.id.top4, "field 'rlFee'", RelativeLayout.class);
    viewFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ExtendLimitsActivity.onClick has no case for top7, so these clicks end in its default
    // branch.
    view = Utils.findRequiredView(source, R.id.top7, "method 'onClick'");
    viewTop7 = view;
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
    // Fails on a second call, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvRepay = null;
    target.tvDays = null;
    target.tvFee = null;
    target.tvExtendFee = null;
    target.tvServeFee = null;
    target.tvAboutLimits = null;
    target.tvOverdureFee = null;
    target.stPay = null;
    target.rlFee = null;

    // Listeners are removed because each captures the activity, which a surviving view would
    // otherwise keep reachable.
    viewAboutLimits.setOnClickListener(null);
    viewAboutLimits = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewFee.setOnClickListener(null);
    viewFee = null;
    viewTop7.setOnClickListener(null);
    viewTop7 = null;

    this.target = null;
  }
}
