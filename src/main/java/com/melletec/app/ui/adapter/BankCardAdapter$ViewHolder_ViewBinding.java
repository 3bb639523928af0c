/*
 * Binds and releases the four views of a BankCardAdapter.ViewHolder. The constructor looks up each
 * view by id in source and casts it to the field's type. unbind clears those fields and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.melletec.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class BankCardAdapter$ViewHolder_ViewBinding<T extends BankCardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BankCardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from source, so the row layout must contain all four
    // ids.
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'tvDef'", TextView.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvDef = null;
    target.tvBankCardNo = null;

    this.target = null;
  }
}
