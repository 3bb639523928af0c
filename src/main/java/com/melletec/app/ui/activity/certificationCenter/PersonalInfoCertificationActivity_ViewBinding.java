/*
 * Fills the view fields of a PersonalInfoCertificationActivity from a layout and sends clicks on
 * its tappable rows, icons and save button to the activity's single onClickView handler. The
 * constructor looks up each view by id under source, casts it to the field's type, and stores it
 * on the target; for each clickable view it also keeps its own reference and attaches a debouncing
 * listener. unbind reverses this: it nulls the target's fields, detaches every listener it set and
 * drops the target. One binder serves one bind and one unbind; a second unbind throws.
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
 * Butter Knife binder written by hand like the generated ones. The constructor fills the
 * activity's view fields and wires the clicks to onClickView, and unbind undoes both.
 */
public class PersonalInfoCertificationActivity_ViewBinding<T extends PersonalInfoCertificationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null last, and that null marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Each view field below holds a view that got a click listener, kept here so unbind can detach
   * that listener even for views the target has no field for.
   */
  private View viewBtnSave;

  private View viewLlPlace;

  private View viewIvLocation;

  private View viewRlPlaceType;

  private View viewRlPlaceTime;

  private View viewRlAccountType;

  private View viewRlMaritalStatus;

  private View viewRlRelationship;

  private View viewRlPhoneNumber;

  private View viewRlRelationship1;

  private View viewRlPhoneNumber1;

  private View viewRlUserWorkIndustry;

  private View viewRlUserWorkPosition;

  private View viewRlUserWorkMonthWages;

  private View viewLlCompanyAddress;

  /**
   * Like viewIvLocation, this view gets only a click listener and no target field, so this
   * reference is the only handle unbind has on it.
   */
  private View viewIvLocation1;

  /**
   * Must run on the UI thread; any missing id or view of the wrong type throws
   * IllegalStateException, leaving the target only partly filled.
   */
  @UiThread
  public PersonalInfoCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view between the lookup, the cast into
    // the target field, the private reference and the listener setup.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text names the field in the
    // exception message if the id is absent or the type differs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    // For clickable views the lookup and cast are split so the same untyped view can also be
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_place, "field 'llPlace' and method 'onClickView'");
    target.llPlace = Utils.castView(view, R.id.ll_place, "field 'llPlace'", LinearLayout.class);
    // Saved before the listener is set, so unbind can later find this exact view and remove the
    // listener.
    viewLlPlace = view;
    // Butter Knife's DebouncingOnClickListener shares one static enabled flag across all
    // instances, so after one click, further clicks on any bound view are ignored until the flag
    // is reset on the next main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onClickView has to tell the views
        // apart, for example by id.
        target.onClickView(v);
      }
    });
    // Plain fields such as this one get no listener and no private reference; unbind only nulls
    // them on the target.
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_place_type, "field 'rlPlaceType' and method 'onClickView'");
    target.rlPlaceType = Utils.castView(view, R.id.rl_place_type, "field 'rlPlaceType'", RelativeLayout.class);
    viewRlPlaceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvPlaceTypeSelect = Utils.findRequiredViewAsType(source, R.id.tv_place_type_select, "field 'tvPlaceTypeSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_place_time, "field 'rlPlaceTime' and method 'onClickView'");
    target.rlPlaceTime = Utils.castView(view, R.id.rl_place_time, "field 'rlPlaceTime'", RelativeLayout.class);
    viewRlPlaceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvPlaceTimeSelect = Utils.findRequiredViewAsType(source, R.id.tv_place_time_select, "field 'tvPlaceTimeSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_marital_status, "field 'rlMaritalStatus' and method 'onClickView'");
    target.rlMaritalStatus = Utils.castView(view, R.id.rl_marital_status, "field 'rlMaritalStatus'", RelativeLayout.class);
    viewRlMaritalStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvMaritalStatusSelect = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_select, "field 'tvMaritalStatusSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_account_type, "field 'rlAccountType' and method 'onClickView'");
    target.rlAccountType = Utils.castView(view, R.id.rl_account_type, "field 'rlAccountType'", RelativeLayout.class);
    viewRlAccountType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvAccountTypeSelect = Utils.findRequiredViewAsType(source, R.id.tv_account_type_select, "field 'tvAccountTypeSelect'", TextView.class);
    // Inputs like this one take no click binding; only the rows around them open choices.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_relationship, "field 'rlRelationship' and method 'onClickView'");
    target.rlRelationship = Utils.castView(view, R.id.rl_relationship, "field 'rlRelationship'", RelativeLayout.class);
    viewRlRelationship = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvRelationshipSelect = Utils.findRequiredViewAsType(source, R.id.tv_relationship_select, "field 'tvRelationshipSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_number, "field 'rlPhoneNumber' and method 'onClickView'");
    target.rlPhoneNumber = Utils.castView(view, R.id.rl_phone_number, "field 'rlPhoneNumber'", RelativeLayout.class);
    viewRlPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvPhoneNumberSelect = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_select, "field 'tvPhoneNumberSelect'", TextView.class);
    // The second contact's fields mirror the first's under ids ending in 1, and unbind clears both
    // groups.
    target.etPhoneNumberSelect = Utils.findRequiredViewAsType(source, R.id.et_phone_number_select, "field 'etPhoneNumberSelect'", EditText.class);
    target.etUserName1 = Utils.findRequiredViewAsType(source, R.id.et_user_name1, "field 'etUserName1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_relationship1, "field 'rlRelationship1' and method 'onClickView'");
    target.rlRelationship1 = Utils.castView(view, R.id.rl_relationship1, "field 'rlRelationship1'", RelativeLayout.class);
    viewRlRelationship1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvRelationshipSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_relationship_select1, "field 'tvRelationshipSelect1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_number1, "field 'rlPhoneNumber1' and method 'onClickView'");
    target.rlPhoneNumber1 = Utils.castView(view, R.id.rl_phone_number1, "field 'rlPhoneNumber1'", RelativeLayout.class);
    viewRlPhoneNumber1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvPhoneNumberSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_select1, "field 'tvPhoneNumberSelect1'", TextView.class);
    target.etPhoneNumberSelect1 = Utils.findRequiredViewAsType(source, R.id.et_phone_number_select1, "field 'etPhoneNumberSelect1'", EditText.class);
    // Bound as TextView, not EditText, so the target field must have a type that accepts a
    // TextView.
    target.etIndustrySelect = Utils.findRequiredViewAsType(source, R.id.et_industry_select, "field 'etIndustrySelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_work_industry, "field 'rlUserWorkIndustry' and method 'onClickView'");
    target.rlUserWorkIndustry = Utils.castView(view, R.id.rl_user_work_industry, "field 'rlUserWorkIndustry'", RelativeLayout.class);
    viewRlUserWorkIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Icons in the work rows are bound as plain fields only; a tap on them lands on the clickable
    // row, not on a listener of their own.
    target.ivIndustry = Utils.findRequiredViewAsType(source, R.id.iv_industry, "field 'ivIndustry'", ImageView.class);
    target.etPositionSelect = Utils.findRequiredViewAsType(source, R.id.et_position_select, "field 'etPositionSelect'", TextView.class);
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_work_position, "field 'rlUserWorkPosition' and method 'onClickView'");
    target.rlUserWorkPosition = Utils.castView(view, R.id.rl_user_work_position, "field 'rlUserWorkPosition'", RelativeLayout.class);
    viewRlUserWorkPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ivMonthWages = Utils.findRequiredViewAsType(source, R.id.iv_month_wages, "field 'ivMonthWages'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_work_month_wages, "field 'rlUserWorkMonthWages' and method 'onClickView'");
    target.rlUserWorkMonthWages = Utils.castView(view, R.id.rl_user_work_month_wages, "field 'rlUserWorkMonthWages'", RelativeLayout.class);
    viewRlUserWorkMonthWages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.etMonthWagesSelect = Utils.findRequiredViewAsType(source, R.id.et_month_wages_select, "field 'etMonthWagesSelect'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_company_address, "field 'llCompanyAddress' and method 'onClickView'");
    target.llCompanyAddress = Utils.castView(view, R.id.ll_company_address, "field 'llCompanyAddress'", LinearLayout.class);
    viewLlCompanyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.etAddressDetail1 = Utils.findRequiredViewAsType(source, R.id.et_address_detail1, "field 'etAddressDetail1'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // The save button takes the same onClickView path as the pickers, so the activity's handler
    // must also recognise this button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClickView'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These last two fields have no listener, so viewLlPlace and the others above are the full set
    // unbind must detach.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llCreditCard = Utils.findRequiredViewAsType(source, R.id.ll_credit_card, "field 'llCreditCard'", LinearLayout.class);
    // The message names only the method because this icon has no target field; its view lives only
    // in viewIvLocation.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClickView'");
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Same pattern as the first location icon, with the result kept in viewIvLocation1.
    view = Utils.findRequiredView(source, R.id.iv_location1, "method 'onClickView'");
    viewIvLocation1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super so the target's fields and these listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be checked once and cleared at the very end.
    T target = this.target;
    // A second call finds target null and throws here, before touching any view reference, which
    // is already null at that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields keeps the activity from holding the views after unbind; reading
    // any of them afterwards gives null.
    target.toolbar = null;
    target.tvPlace = null;
    target.llPlace = null;
    target.etAddressDetail = null;
    target.rlPlaceType = null;
    target.tvPlaceTypeSelect = null;
    target.rlPlaceTime = null;
    target.tvPlaceTimeSelect = null;
    target.rlMaritalStatus = null;
    target.tvMaritalStatusSelect = null;
    target.rlAccountType = null;
    target.tvAccountTypeSelect = null;
    target.etUserName = null;
    target.rlRelationship = null;
    target.tvRelationshipSelect = null;
    target.rlPhoneNumber = null;
    target.tvPhoneNumberSelect = null;
    target.etPhoneNumberSelect = null;
    target.etUserName1 = null;
    target.rlRelationship1 = null;
    target.tvRelationshipSelect1 = null;
    target.rlPhoneNumber1 = null;
    target.tvPhoneNumberSelect1 = null;
    target.etPhoneNumberSelect1 = null;
    target.etIndustrySelect = null;
    target.rlUserWorkIndustry = null;
    target.ivIndustry = null;
    target.etPositionSelect = null;
    target.ivPosition = null;
    target.rlUserWorkPosition = null;
    target.ivMonthWages = null;
    target.rlUserWorkMonthWages = null;
    target.etMonthWagesSelect = null;
    target.etCompanyName = null;
    target.llCompanyAddress = null;
    target.tvCompanyAddress = null;
    target.etAddressDetail1 = null;
    target.etMobile = null;
    target.btnSave = null;
    target.tvLocation = null;
    target.llCreditCard = null;

    // Each anonymous listener captured the final target, so a view still holding it would keep the
    // activity reachable; removing the listener first and then dropping the view reference breaks
    // that chain.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewLlPlace.setOnClickListener(null);
    viewLlPlace = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewRlPlaceType.setOnClickListener(null);
    viewRlPlaceType = null;
    viewRlPlaceTime.setOnClickListener(null);
    viewRlPlaceTime = null;
    viewRlAccountType.setOnClickListener(null);
    viewRlAccountType = null;
    viewRlMaritalStatus.setOnClickListener(null);
    viewRlMaritalStatus = null;
    viewRlRelationship.setOnClickListener(null);
    viewRlRelationship = null;
    viewRlPhoneNumber.setOnClickListener(null);
    viewRlPhoneNumber = null;
    viewRlRelationship1.setOnClickListener(null);
    viewRlRelationship1 = null;
    viewRlPhoneNumber1.setOnClickListener(null);
    viewRlPhoneNumber1 = null;
    viewRlUserWorkIndustry.setOnClickListener(null);
    viewRlUserWorkIndustry = null;
    viewRlUserWorkPosition.setOnClickListener(null);
    viewRlUserWorkPosition = null;
    viewRlUserWorkMonthWages.setOnClickListener(null);
    viewRlUserWorkMonthWages = null;
    viewLlCompanyAddress.setOnClickListener(null);
    viewLlCompanyAddress = null;
    // The last listener to detach; by here every view that got a listener in the constructor has
    // had it removed.
    viewIvLocation1.setOnClickListener(null);
    viewIvLocation1 = null;

    // Done last, after all views are released, so a failure partway leaves target set and a retry
    // does not report the bindings as already cleared.
    this.target = null;
  }
}
