/*
 * Wires WorkInfoCertificationActivity's fields to the views of its inflated layout and routes
 * clicks on six views to the activity's onClick. The constructor looks up each id and assigns the
 * matching field. For each clickable view it also keeps the view in a private field and attaches a
 * debouncing listener that forwards to target.onClick. unbind reverses this: it nulls the
 * activity's fields, detaches and forgets the six listeners, then drops the target.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

/**
 * The type bound lets the same bindings serve the activity or any subclass of it.
 */
public class WorkInfoCertificationActivity_ViewBinding<T extends WorkInfoCertificationActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View saveView;

  private View companyAddressView;

  private View locationView;

  private View industryView;

  private View positionView;

  private View monthWagesView;

  @UiThread
  public WorkInfoCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field or method that needed it.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_user_work_industry, "field 'rlUserWorkIndustry' and method 'onClick'");
    target.rlUserWorkIndustry = Utils.castView(view, R.id.rl_user_work_industry, "field 'rlUserWorkIndustry'", RelativeLayout.class);
    industryView = view;
    // DebouncingOnClickListener drops a repeat click that arrives in quick succession, so each of
    // these taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are looked up and cast in one step, with no listener.
    target.etIndustrySelect = Utils.findRequiredViewAsType(source, R.id.et_industry_select, "field 'etIndustrySelect'", TextView.class);
    target.ivIndustry = Utils.findRequiredViewAsType(source, R.id.iv_industry, "field 'ivIndustry'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_work_position, "field 'rlUserWorkPosition' and method 'onClick'");
    target.rlUserWorkPosition = Utils.castView(view, R.id.rl_user_work_position, "field 'rlUserWorkPosition'", RelativeLayout.class);
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPositionSelect = Utils.findRequiredViewAsType(source, R.id.et_position_select, "field 'etPositionSelect'", TextView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_work_month_wages, "field 'rlUserWorkMonthWages' and method 'onClick'");
    target.rlUserWorkMonthWages = Utils.castView(view, R.id.rl_user_work_month_wages, "field 'rlUserWorkMonthWages'", RelativeLayout.class);
    monthWagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etMonthWagesSelect = Utils.findRequiredViewAsType(source, R.id.et_month_wages_select, "field 'etMonthWagesSelect'", TextView.class);
    target.ivMonthWages = Utils.findRequiredViewAsType(source, R.id.iv_month_wages, "field 'ivMonthWages'", ImageView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company_address, "field 'llCompanyAddress' and method 'onClick'");
    target.llCompanyAddress = Utils.castView(view, R.id.ll_company_address, "field 'llCompanyAddress'", LinearLayout.class);
    companyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The location icon has no field; it is looked up only to attach the click listener, and
    // locationView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlUserWorkIndustry = null;
    target.etIndustrySelect = null;
    target.ivIndustry = null;
    target.rlUserWorkPosition = null;
    target.etPositionSelect = null;
    target.ivPosition = null;
    target.rlUserWorkMonthWages = null;
    target.etMonthWagesSelect = null;
    target.ivMonthWages = null;
    target.etCompanyName = null;
    target.tvCompanyAddress = null;
    target.llCompanyAddress = null;
    target.etAddressDetail = null;
    target.etMobile = null;
    target.btnSave = null;
    target.toolbar = null;

    // Listeners are removed before the references are dropped, so the views stop holding
    // forwarders that point at the activity.
    industryView.setOnClickListener(null);
    industryView = null;
    positionView.setOnClickListener(null);
    positionView = null;
    monthWagesView.setOnClickListener(null);
    monthWagesView = null;
    companyAddressView.setOnClickListener(null);
    companyAddressView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    locationView.setOnClickListener(null);
    locationView = null;

    // Clearing target last is what the check at the top of unbind relies on to detect a repeated
    // call.
    this.target = null;
  }
}
