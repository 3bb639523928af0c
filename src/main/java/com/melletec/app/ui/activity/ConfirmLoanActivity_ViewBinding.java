/*
 * Wires a ConfirmLoanActivity's view fields to views found under a source view, and sends clicks
 * on six of those views to the activity's single onClick(View). The constructor looks up each view
 * by id, casts it to the field's type and stores it in the target. Views that also take clicks are
 * kept in private fields so that unbind can later remove their listeners. unbind clears every
 * target field, detaches the listeners and drops the target, so it can succeed only once after
 * construction.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class ConfirmLoanActivity_ViewBinding<T extends ConfirmLoanActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  private View viewInterestTitle;

  private View viewConfirm;

  /**
   * The account_bank view has a click listener but no field on the activity, so this is the only
   * reference kept to it.
   */
  private View viewAccountBank;

  private View viewCoupon;

  private View viewLoanAgreement;

  private View viewTotalExpensesTips;

  @UiThread
  public ConfirmLoanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable view, so each one is copied into its private field before the
    // next lookup overwrites it.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'tvLoanAmount'", TextView.class);
    // Looked up as a plain View first so that the same reference can be cast into the field and
    // also receive a listener.
    view = Utils.findRequiredView(source, R.id.tv_total_expenses_tips, "field 'tvTotalExpensesTips' and method 'onClick'");
    target.tvTotalExpensesTips = Utils.castView(view, R.id.tv_total_expenses_tips, "field 'tvTotalExpensesTips'", TextView.class);
    viewTotalExpensesTips = view;
    // A debouncing listener ignores a repeated click posted before the previous one has been
    // handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler calls the same target.onClick, which has to tell the views apart by their
        // ids.
        target.onClick(v);
      }
    });
    target.tvTotalExpenses = Utils.findRequiredViewAsType(source, R.id.tv_total_expenses, "field 'tvTotalExpenses'", TextView.class);
    target.tvAmountToAccount = Utils.findRequiredViewAsType(source, R.id.tv_amount_to_account, "field 'tvAmountToAccount'", TextView.class);
    target.tvAccountBank = Utils.findRequiredViewAsType(source, R.id.tv_account_bank, "field 'tvAccountBank'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onClick'");
    target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbAgreeLoanAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agree_loan_agreement, "field 'cbAgreeLoanAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_loan_agreement, "field 'tvLoanAgreement' and method 'onClick'");
    target.tvLoanAgreement = Utils.castView(view, R.id.tv_loan_agreement, "field 'tvLoanAgreement'", TextView.class);
    viewLoanAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLoanAgreement = Utils.findRequiredViewAsType(source, R.id.ll_loan_agreement, "field 'llLoanAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLoanDeadline = Utils.findRequiredViewAsType(source, R.id.tv_loan_deadline, "field 'tvLoanDeadline'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_interest_title, "field 'tvInterestTitle' and method 'onClick'");
    target.tvInterestTitle = Utils.castView(view, R.id.tv_interest_title, "field 'tvInterestTitle'", TextView.class);
    viewInterestTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.account_bank, "method 'onClick'");
    viewAccountBank = view;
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
    // The target is nulled at the end of the first call, so a second call throws instead of
    // failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvLoanAmount = null;
    target.tvTotalExpensesTips = null;
    target.tvTotalExpenses = null;
    target.tvAmountToAccount = null;
    target.tvAccountBank = null;
    target.tvBankNum = null;
    target.tvCoupon = null;
    target.rlCoupon = null;
    target.cbAgreeLoanAgreement = null;
    target.tvLoanAgreement = null;
    target.llLoanAgreement = null;
    target.btnConfirm = null;
    target.tvLoanDeadline = null;
    target.llContent = null;
    target.tvInterestTitle = null;
    target.tvInterest = null;

    // Listeners are removed because each one captures the activity, and a view that outlives the
    // binding would otherwise keep it reachable.
    viewTotalExpensesTips.setOnClickListener(null);
    viewTotalExpensesTips = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewLoanAgreement.setOnClickListener(null);
    viewLoanAgreement = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewInterestTitle.setOnClickListener(null);
    viewInterestTitle = null;
    viewAccountBank.setOnClickListener(null);
    viewAccountBank = null;

    this.target = null;
  }
}
