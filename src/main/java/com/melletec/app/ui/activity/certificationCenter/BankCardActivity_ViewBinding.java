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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.BandCardEditText;

/**
 * Butter Knife binder written by hand like the generated ones. The constructor fills the
 * activity's view fields and wires the clicks to onClick, and unbind undoes both.
 */
public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  protected T target;

  private View viewRlBank;

  private View viewRlBankProvice;

  private View viewRlBankCity;

  private View viewEtBankBranchName;

  private View viewTvGetCode;

  private View viewTvVoiceCodeTips;

  private View viewBtnAdd;

  private View viewBtnDefault;

  @UiThread
  public BankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.llBankDetail = Utils.findRequiredViewAsType(source, R.id.ll_bank_detail, "field 'llBankDetail'", LinearLayout.class);
    target.llBankAddress = Utils.findRequiredViewAsType(source, R.id.ll_bank_address, "field 'llBankAddress'", LinearLayout.class);
    target.llBankBranch = Utils.findRequiredViewAsType(source, R.id.ll_bank_branch, "field 'llBankBranch'", LinearLayout.class);
    target.addressLine = Utils.findRequiredView(source, R.id.address_line, "field 'addressLine'");
    target.branchLine = Utils.findRequiredView(source, R.id.branch_line, "field 'branchLine'");
    view = Utils.findRequiredView(source, R.id.rl_bank, "field 'rlBank' and method 'onClick'");
    target.rlBank = Utils.castView(view, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
    viewRlBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_provice, "field 'rlBankProvice' and method 'onClick'");
    target.rlBankProvice = Utils.castView(view, R.id.rl_bank_provice, "field 'rlBankProvice'", RelativeLayout.class);
    viewRlBankProvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_city, "field 'rlBankCity' and method 'onClick'");
    target.rlBankCity = Utils.castView(view, R.id.rl_bank_city, "field 'rlBankCity'", RelativeLayout.class);
    viewRlBankCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBankBranch = Utils.findRequiredViewAsType(source, R.id.rl_bank_branch, "field 'rlBankBranch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_bank_branch_name, "field 'etBankBranchName' and method 'onClick'");
    target.etBankBranchName = Utils.castView(view, R.id.et_bank_branch_name, "field 'etBankBranchName'", EditText.class);
    viewEtBankBranchName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'etBankCardNo'", BandCardEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvBankProviceName = Utils.findRequiredViewAsType(source, R.id.tv_bank_provice_name, "field 'tvBankProviceName'", TextView.class);
    target.tvBankCityName = Utils.findRequiredViewAsType(source, R.id.tv_bank_city_name, "field 'tvBankCityName'", TextView.class);
    target.tvBankBranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch, "field 'tvBankBranch'", TextView.class);
    target.tvBankTips = Utils.findRequiredViewAsType(source, R.id.tv_bank_tips, "field 'tvBankTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_default, "field 'btnDefault' and method 'onClick'");
    target.btnDefault = Utils.castView(view, R.id.btn_default, "field 'btnDefault'", Button.class);
    viewBtnDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContentEdit = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContentEdit'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvShowBankBranch = Utils.findRequiredViewAsType(source, R.id.tv_show_bank_branch, "field 'tvShowBankBranch'", TextView.class);
    target.tvShowBankName = Utils.findRequiredViewAsType(source, R.id.tv_show_bank_name, "field 'tvShowBankName'", TextView.class);
    target.tvShowBankNo = Utils.findRequiredViewAsType(source, R.id.tv_show_bank_no, "field 'tvShowBankNo'", TextView.class);
    target.tvShowPhone = Utils.findRequiredViewAsType(source, R.id.tv_show_phone, "field 'tvShowPhone'", TextView.class);
    target.llContentDetail = Utils.findRequiredViewAsType(source, R.id.ll_content1, "field 'llContentDetail'", LinearLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankProvice = Utils.findRequiredViewAsType(source, R.id.tv_bank_provice, "field 'tvBankProvice'", TextView.class);
    target.ivBackProvice = Utils.findRequiredViewAsType(source, R.id.iv_back_provice, "field 'ivBackProvice'", ImageView.class);
    target.tvBankCity = Utils.findRequiredViewAsType(source, R.id.tv_bank_city, "field 'tvBankCity'", TextView.class);
    target.ivBackCity = Utils.findRequiredViewAsType(source, R.id.iv_back_city, "field 'ivBackCity'", ImageView.class);
    target.tvBankAddress = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tvBankAddress'", TextView.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'tvCodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_code_tips, "method 'onClick'");
    viewTvVoiceCodeTips = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.toolbar = null;
    target.ivBack = null;
    target.toolbarTitle = null;
    target.llBankDetail = null;
    target.llBankAddress = null;
    target.llBankBranch = null;
    target.addressLine = null;
    target.branchLine = null;
    target.rlBank = null;
    target.rlBankProvice = null;
    target.rlBankCity = null;
    target.rlBankBranch = null;
    target.etBankBranchName = null;
    target.etBankCardNo = null;
    target.etCode = null;
    target.tvBankName = null;
    target.tvPhoneNum = null;
    target.tvCode = null;
    target.tvBankProviceName = null;
    target.tvBankCityName = null;
    target.tvBankBranch = null;
    target.tvBankTips = null;
    target.btnAdd = null;
    target.btnDefault = null;
    target.llContentEdit = null;
    target.tvTips = null;
    target.tvShowBankBranch = null;
    target.tvShowBankName = null;
    target.tvShowBankNo = null;
    target.tvShowPhone = null;
    target.llContentDetail = null;
    target.tvBank = null;
    target.tvBankProvice = null;
    target.ivBackProvice = null;
    target.tvBankCity = null;
    target.ivBackCity = null;
    target.tvBankAddress = null;
    target.tvBankCardNo = null;
    target.tvGetCode = null;
    target.tvCodeTips = null;

    viewRlBank.setOnClickListener(null);
    viewRlBank = null;
    viewRlBankProvice.setOnClickListener(null);
    viewRlBankProvice = null;
    viewRlBankCity.setOnClickListener(null);
    viewRlBankCity = null;
    viewEtBankBranchName.setOnClickListener(null);
    viewEtBankBranchName = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvVoiceCodeTips.setOnClickListener(null);
    viewTvVoiceCodeTips = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnDefault.setOnClickListener(null);
    viewBtnDefault = null;

    this.target = null;
  }
}
