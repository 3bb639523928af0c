/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each view by resource
 * id in the given source tree, casts it to the declared widget type and stores it in the
 * fragment's matching field. It also attaches a click listener to six of those views, and each
 * listener forwards to the fragment's onClick. unbind reverses this: it nulls every field it set,
 * removes the six listeners and then drops the fragment reference, so one binding can be unbound
 * once and a second unbind throws. Both steps touch views, so they belong on the main thread.
 */
package com.melletec.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.NoScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields. It becomes null only at the very end of
   * unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the five view fields below keep the clickable views whose listeners unbind must
   * remove. unbind nulls the fragment's own fields first, so at that point these copies are the
   * only route back to the views.
   */
  private View ibNoticeView;

  private View ibKefuView;

  private View rlWalletBgView;

  private View llTotalAmountView;

  private View tvFeeTitleView;

  private View tvInterestTitleView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is looked up once as a plain View, cast into the
    // typed fragment field, and then kept in the matching listener field.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_notice, "field 'ibNotice' and method 'onClick'");
    target.ibNotice = Utils.castView(view, R.id.ib_notice, "field 'ibNotice'", ImageButton.class);
    ibNoticeView = view;
    // A debouncing listener drops a click that arrives before the previous one has finished being
    // dispatched, so a rapid double tap on any of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, so HomeFragment.onClick has to tell the clicked
        // view apart by the View it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_kefu, "field 'ibKefu' and method 'onClick'");
    target.ibKefu = Utils.castView(view, R.id.ib_kefu, "field 'ibKefu'", ImageButton.class);
    ibKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener are bound with one combined find-and-cast call and need no extra
    // field in this class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLineOfCredit = Utils.findRequiredViewAsType(source, R.id.tv_line_of_credit, "field 'tvLineOfCredit'", TextView.class);
    target.tvUsefulCredit = Utils.findRequiredViewAsType(source, R.id.tv_useful_credit, "field 'tvUsefulCredit'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvTotalLoanTimes = Utils.findRequiredViewAsType(source, R.id.tv_total_loan_times, "field 'tvTotalLoanTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet_bg, "field 'rlWalletBg' and method 'onClick'");
    target.rlWalletBg = Utils.castView(view, R.id.rl_wallet_bg, "field 'rlWalletBg'", RelativeLayout.class);
    rlWalletBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBorrowingStatus = Utils.findRequiredViewAsType(source, R.id.tv_borrowing_status, "field 'tvBorrowingStatus'", TextView.class);
    target.tvPop = Utils.findRequiredViewAsType(source, R.id.tv_pop, "field 'tvPop'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvAvailableRangeMin = Utils.findRequiredViewAsType(source, R.id.tv_available_range_min, "field 'tvAvailableRangeMin'", TextView.class);
    target.tvAvailableRangeMax = Utils.findRequiredViewAsType(source, R.id.tv_available_range_max, "field 'tvAvailableRangeMax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_total_amount, "field 'llTotalAmount' and method 'onClick'");
    target.llTotalAmount = Utils.castView(view, R.id.ll_total_amount, "field 'llTotalAmount'", LinearLayout.class);
    llTotalAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fee_title, "field 'tvFeeTitle' and method 'onClick'");
    target.tvFeeTitle = Utils.castView(view, R.id.tv_fee_title, "field 'tvFeeTitle'", TextView.class);
    tvFeeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvTotalPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_paid_amount, "field 'tvTotalPaidAmount'", TextView.class);
    target.btnBorrowMoney = Utils.findRequiredViewAsType(source, R.id.btn_borrow_money, "field 'btnBorrowMoney'", Button.class);
    target.llBorrowingAvailable = Utils.findRequiredViewAsType(source, R.id.ll_borrowing_available, "field 'llBorrowingAvailable'", LinearLayout.class);
    target.lvBorrowingStatus = Utils.findRequiredViewAsType(source, R.id.lv_borrowing_status, "field 'lvBorrowingStatus'", NoScrollListView.class);
    target.tvFreezingTime = Utils.findRequiredViewAsType(source, R.id.tv_freezing_time, "field 'tvFreezingTime'", TextView.class);
    target.llFreezingTime = Utils.findRequiredViewAsType(source, R.id.ll_freezing_time, "field 'llFreezingTime'", LinearLayout.class);
    target.llBorrowingRepaying = Utils.findRequiredViewAsType(source, R.id.ll_borrowing_repaying, "field 'llBorrowingRepaying'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.llMaskView = Utils.findRequiredViewAsType(source, R.id.ll_mask_view, "field 'llMaskView'", LinearLayout.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_interest_title, "field 'tvInterestTitle' and method 'onClick'");
    target.tvInterestTitle = Utils.castView(view, R.id.tv_interest_title, "field 'tvInterestTitle'", TextView.class);
    tvInterestTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.tvPopDay = Utils.findRequiredViewAsType(source, R.id.tv_pop_day, "field 'tvPopDay'", TextView.class);
    target.seekBarDay = Utils.findRequiredViewAsType(source, R.id.seek_bar_day, "field 'seekBarDay'", SeekBar.class);
    target.tvDayMin = Utils.findRequiredViewAsType(source, R.id.tv_day_min, "field 'tvDayMin'", TextView.class);
    target.tvDayMax = Utils.findRequiredViewAsType(source, R.id.tv_day_max, "field 'tvDayMax'", TextView.class);
  }

  /**
   * Overrides must call through, as the annotation requires. A second call finds target already
   * null and throws IllegalStateException instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the check and all the nulling below act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.ibNotice = null;
    target.ibKefu = null;
    target.toolbar = null;
    target.tvLineOfCredit = null;
    target.tvUsefulCredit = null;
    target.tvCardNumber = null;
    target.tvTotalLoanTimes = null;
    target.rlWalletBg = null;
    target.tvBorrowingStatus = null;
    target.tvPop = null;
    target.seekBar = null;
    target.tvAvailableRangeMin = null;
    target.tvAvailableRangeMax = null;
    target.llTotalAmount = null;
    target.tvFeeTitle = null;
    target.tvFee = null;
    target.tvTotalPaidAmount = null;
    target.btnBorrowMoney = null;
    target.llBorrowingAvailable = null;
    target.lvBorrowingStatus = null;
    target.tvFreezingTime = null;
    target.llFreezingTime = null;
    target.llBorrowingRepaying = null;
    target.sv = null;
    target.llMaskView = null;
    target.ptrFrame = null;
    target.tvInterestTitle = null;
    target.tvInterest = null;
    target.tvPopDay = null;
    target.seekBarDay = null;
    target.tvDayMin = null;
    target.tvDayMax = null;

    // Each anonymous listener captured the fragment. Clearing the listener stops a view that
    // outlives this binding from keeping the fragment reachable through it.
    ibNoticeView.setOnClickListener(null);
    ibNoticeView = null;
    ibKefuView.setOnClickListener(null);
    ibKefuView = null;
    rlWalletBgView.setOnClickListener(null);
    rlWalletBgView = null;
    llTotalAmountView.setOnClickListener(null);
    llTotalAmountView = null;
    tvFeeTitleView.setOnClickListener(null);
    tvFeeTitleView = null;
    tvInterestTitleView.setOnClickListener(null);
    tvInterestTitleView = null;

    // Cleared last. After this the binding holds nothing, and any further unbind fails at the
    // check above.
    this.target = null;
  }
}
