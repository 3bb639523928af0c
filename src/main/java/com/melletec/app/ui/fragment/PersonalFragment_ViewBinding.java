/*
 * Connects a PersonalFragment to its inflated layout. The constructor finds each view by id and
 * stores typed references in the fragment's fields. It also gives eleven views a debounced click
 * listener, and every one of those listeners calls the fragment's single onClick. unbind undoes
 * all of this and nulls target, so it works once and a second call throws.
 */
package com.melletec.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The type parameter lets a binding for a PersonalFragment subclass assign the same fields on that
 * subclass.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  protected T target;

  /**
   * These View fields hold only the clickable views, so that unbind can detach their listeners.
   * The fragment's own fields are cleared separately.
   */
  private View ibMessageView;

  private View ibSettingView;

  private View bankCardItemView;

  private View loanRecordItemView;

  private View couponItemView;

  private View myInvitationItemView;

  private View helpCenterItemView;

  private View certificationLayoutView;

  private View tieLayoutView;

  private View feedbackItemView;

  private View aboutUsItemView;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // This view is needed both as the ibMessage field and for the onClick listener, so it is
    // fetched once as a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.ib_message, "field 'ibMessage' and method 'onClick'");
    target.ibMessage = Utils.castView(view, R.id.ib_message, "field 'ibMessage'", ImageButton.class);
    ibMessageView = view;
    // Every clickable view calls the same target.onClick, which must tell the views apart by p0's
    // id. The debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'onClick'");
    target.ibSetting = Utils.castView(view, R.id.ib_setting, "field 'ibSetting'", ImageButton.class);
    ibSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.tvGrossMoney = Utils.findRequiredViewAsType(source, R.id.gross, "field 'tvGrossMoney'", TextView.class);
    target.pbCertification = Utils.findRequiredViewAsType(source, R.id.pb_certification, "field 'pbCertification'", ProgressBar.class);
    target.tvCertificate = Utils.findRequiredViewAsType(source, R.id.tv_certificate, "field 'tvCertificate'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // bankCardItem is the only row that is also kept as a typed field. The rows after it are bound
    // for clicks alone.
    view = Utils.findRequiredView(source, R.id.bank_card_item, "field 'bankCardItem' and method 'onClick'");
    target.bankCardItem = Utils.castView(view, R.id.bank_card_item, "field 'bankCardItem'", RelativeLayout.class);
    bankCardItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fragment has no field for this row, so loanRecordItemView is the only reference that
    // unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.loan_record_item, "method 'onClick'");
    loanRecordItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_item, "method 'onClick'");
    couponItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invitation_item, "method 'onClick'");
    myInvitationItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_center_item, "method 'onClick'");
    helpCenterItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_certification, "method 'onClick'");
    certificationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tie, "method 'onClick'");
    tieLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    feedbackItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onClick'");
    aboutUsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a double unbind fails loudly here instead of
    // on a null view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these lets the destroyed view tree be collected while the fragment object lives on,
    // for example on the back stack.
    target.toolbarTitle = null;
    target.ibMessage = null;
    target.ibSetting = null;
    target.toolbar = null;
    target.mvState = null;
    target.ptrFrame = null;
    target.sv = null;
    target.tvGrossMoney = null;
    target.pbCertification = null;
    target.tvCertificate = null;
    target.tvCouponNum = null;
    target.tvVersionName = null;
    target.bankCardItem = null;

    // The anonymous listeners capture target. If a view outlived the binding with its listener
    // still attached, it would keep the fragment reachable and could still call onClick after
    // unbinding.
    ibMessageView.setOnClickListener(null);
    ibMessageView = null;
    ibSettingView.setOnClickListener(null);
    ibSettingView = null;
    bankCardItemView.setOnClickListener(null);
    bankCardItemView = null;
    loanRecordItemView.setOnClickListener(null);
    loanRecordItemView = null;
    couponItemView.setOnClickListener(null);
    couponItemView = null;
    myInvitationItemView.setOnClickListener(null);
    myInvitationItemView = null;
    helpCenterItemView.setOnClickListener(null);
    helpCenterItemView = null;
    certificationLayoutView.setOnClickListener(null);
    certificationLayoutView = null;
    tieLayoutView.setOnClickListener(null);
    tieLayoutView = null;
    feedbackItemView.setOnClickListener(null);
    feedbackItemView = null;
    aboutUsItemView.setOnClickListener(null);
    aboutUsItemView = null;

    // Nulling target is what makes the guard at the top of unbind reject a second call.
    this.target = null;
  }
}
