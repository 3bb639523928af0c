/*
 * Adapts an RxJava Action1 so that each ExitAppEvent it receives is passed to the held
 * BaseActivity's onExitAppEvent; instances come only from create.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.event.ExitAppEvent;

import rx.functions.Action1;

final class BaseExitAppAction implements Action1<ExitAppEvent> {
  private final BaseActivity activity;

  private BaseExitAppAction(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(ExitAppEvent event) {
    activity.onExitAppEvent(event);
  }

  public static Action1<ExitAppEvent> create(BaseActivity activity) {
    return new BaseExitAppAction(activity);
  }
}
