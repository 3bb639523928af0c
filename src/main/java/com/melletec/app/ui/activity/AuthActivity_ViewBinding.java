/*
 * Binds AuthActivity's four activity-layout views, failing if any is missing or of the wrong type,
 * and wires the cancel text to onClickView through ButterKnife's debouncing listener. unbind
 * reverses this by clearing the fields and the click listener, and a second call throws because
 * target is already null. Views inside the ViewPager pages are not bound here; AuthActivity finds
 * them itself.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;

public class AuthActivity_ViewBinding<T extends AuthActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the cancel listener.
   */
  private View cancelClickView;

  @UiThread
  public AuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View cancelView;
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickView'");
    target.tvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelClickView = cancelView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.viewPager = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;

    this.target = null;
  }
}
