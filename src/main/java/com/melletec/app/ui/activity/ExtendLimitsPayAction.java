/*
 * Adapts an RxJava Action1 so that each PayEvent it receives is passed straight to the held
 * ExtendLimitsActivity's onPayEvent; instances come only from create.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.event.PayEvent;

import rx.functions.Action1;

final class ExtendLimitsPayAction implements Action1<PayEvent> {
  private final ExtendLimitsActivity activity;

  private ExtendLimitsPayAction(ExtendLimitsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(PayEvent event) {
    activity.onPayEvent(event);
  }

  public static Action1<PayEvent> create(ExtendLimitsActivity activity) {
    return new ExtendLimitsPayAction(activity);
  }
}
