/*
 * Finds each bound view of a MessageCenterAct by id, stores it in the activity's fields, and
 * routes clicks on the toolbar's right-hand view to the activity's onClick. unbind reverses all of
 * this. The constructor needs the layout already set, because each required lookup fails when an
 * id is missing or has the wrong type.
 */
package com.melletec.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melletec.app.R;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 消息中心绑定
 *
 */

public class MessageCenterAct_ViewBinding<T extends MessageCenterAct> implements Unbinder {
  /**
   * Set to null by unbind; the null check there relies on this to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewToolbarRight;

  @UiThread
  public MessageCenterAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A single lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarTv' and method 'onClick'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_right, "field 'toolbarTv'", TextView.class);
    viewToolbarRight = view;
    // The ButterKnife debouncing listener wraps the click before forwarding it to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvRepay = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvRepay'", PagingListView.class);
    target.mvState = Utils.findRequiredViewAsType(source, R.id.mv_state, "field 'mvState'", MultiStateView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbar = null;
    target.toolbarTv = null;
    target.lvRepay = null;
    target.mvState = null;
    target.ptrFrame = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;

    this.target = null;
  }
}
