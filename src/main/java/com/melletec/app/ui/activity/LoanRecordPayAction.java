/*
 * Adapts an RxJava Action1 so that each PayEvent it receives is passed straight to the held
 * LoanRecordActivity's onPayEvent; instances come only from create.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.event.PayEvent;

import rx.functions.Action1;

final class LoanRecordPayAction implements Action1<PayEvent> {
  private final LoanRecordActivity activity;

  private LoanRecordPayAction(LoanRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(PayEvent event) {
    activity.onPayEvent(event);
  }

  public static Action1<PayEvent> create(LoanRecordActivity activity) {
    return new LoanRecordPayAction(activity);
  }
}
