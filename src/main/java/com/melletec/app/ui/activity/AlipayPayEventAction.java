/*
 * Adapts an RxJava Action1 so that each PayEvent it receives is passed straight to the held
 * AlipayActivity's onPayEvent; instances are made only through create.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.event.PayEvent;

import rx.functions.Action1;

final class AlipayPayEventAction implements Action1<PayEvent> {
  private final AlipayActivity activity;

  private AlipayPayEventAction(AlipayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(PayEvent event) {
    activity.onPayEvent(event);
  }

  public static Action1<PayEvent> create(AlipayActivity activity) {
    return new AlipayPayEventAction(activity);
  }
}
