/*
 * Binds the loan detail screen's views to the activity's fields by id and sends taps on the extend
 * and repay buttons to the activity's onClick, which tells them apart by view id. The constructor
 * resolves every view from the source root and throws if one is missing or has the wrong type, so
 * the layout must contain all of them. The two clickable views are kept here so unbind can clear
 * their listeners after it nulls the activity's fields. unbind also clears the target, so it can
 * run only once and a second call throws.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.ShapeTextView;

public class LoanDetailActivity_ViewBinding<T extends LoanDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.stExtend because unbind nulls that field before it removes this
   * listener; viewRepayMoney plays the same role for the repay button.
   */
  private View viewExtendLimit;

  private View viewRepayMoney;

  @UiThread
  public LoanDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llFlowGroup = Utils.findRequiredViewAsType(source, R.id.status_group, "field 'llFlowGroup'", LinearLayout.class);
    target.tvLoanMoney = Utils.findRequiredViewAsType(source, R.id.loan_money, "field 'tvLoanMoney'", TextView.class);
    target.tvLoanData = Utils.findRequiredViewAsType(source, R.id.loan_data, "field 'tvLoanData'", TextView.class);
    target.tvAccountData = Utils.findRequiredViewAsType(source, R.id.account_data, "field 'tvAccountData'", TextView.class);
    target.rlAccountData = Utils.findRequiredViewAsType(source, R.id.account_data_group, "field 'rlAccountData'", RelativeLayout.class);
    target.tvRepayData = Utils.findRequiredViewAsType(source, R.id.repay_data, "field 'tvRepayData'", TextView.class);
    target.rlRepayData = Utils.findRequiredViewAsType(source, R.id.repay_data_group, "field 'rlRepayData'", RelativeLayout.class);
    target.tvActualRepayData = Utils.findRequiredViewAsType(source, R.id.actual_repay_data, "field 'tvActualRepayData'", TextView.class);
    target.rlActualRepayData = Utils.findRequiredViewAsType(source, R.id.actual_repay_data_group, "field 'rlActualRepayData'", RelativeLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'tvStatus'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.agreement_introduction, "field 'tvIntroduction'", TextView.class);
    target.rlBottomGroup = Utils.findRequiredViewAsType(source, R.id.bottom_group, "field 'rlBottomGroup'", RelativeLayout.class);
    // Looked up as a plain View first so the same reference can take the listener, then cast to
    // ShapeTextView separately. The description names both the field and the method so a lookup
    // failure reports each of them.
    view = Utils.findRequiredView(source, R.id.extend_limit, "field 'stExtend' and method 'onClick'");
    target.stExtend = Utils.castView(view, R.id.extend_limit, "field 'stExtend'", ShapeTextView.class);
    viewExtendLimit = view;
    // Debounced: a click that arrives before the previous one has been posted through is dropped,
    // so a fast repeat tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.repay_money, "field 'stRepay' and method 'onClick'");
    target.stRepay = Utils.castView(view, R.id.repay_money, "field 'stRepay'", ShapeTextView.class);
    viewRepayMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOverdueFee = Utils.findRequiredViewAsType(source, R.id.overdue_fee, "field 'tvOverdueFee'", TextView.class);
    target.tvAgreementTitle = Utils.findRequiredViewAsType(source, R.id.tv_agreement_title, "field 'tvAgreementTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; a repeated call throws here instead
    // of failing on the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.llFlowGroup = null;
    target.tvLoanMoney = null;
    target.tvLoanData = null;
    target.tvAccountData = null;
    target.rlAccountData = null;
    target.tvRepayData = null;
    target.rlRepayData = null;
    target.tvActualRepayData = null;
    target.rlActualRepayData = null;
    target.tvFee = null;
    target.tvInterest = null;
    target.tvStatus = null;
    target.tvIntroduction = null;
    target.rlBottomGroup = null;
    target.stExtend = null;
    target.stRepay = null;
    target.tvOverdueFee = null;
    target.tvAgreementTitle = null;

    viewExtendLimit.setOnClickListener(null);
    viewExtendLimit = null;
    viewRepayMoney.setOnClickListener(null);
    viewRepayMoney = null;

    this.target = null;
  }
}
