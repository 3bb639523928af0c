/*
 * Binds and releases the five views of a CertificationCenterAdapter.ViewHolder: required marker,
 * icon, title, status and content container. unbind nulls each field and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.melletec.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class CertificationCenterAdapter$ViewHolder_ViewBinding<T extends CertificationCenterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CertificationCenterAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type.
    target.ivRequired = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'ivRequired'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRequired = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.rlContent = null;

    this.target = null;
  }
}
