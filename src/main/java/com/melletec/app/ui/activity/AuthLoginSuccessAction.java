/*
 * Adapts an RxJava Action1 so that each RegisterLoginSuccess event it receives is forwarded to the
 * held AuthActivity's onLoginSuccess; the constructor is private, so callers use create.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.event.RegisterLoginSuccess;

import rx.functions.Action1;

final class AuthLoginSuccessAction implements Action1<RegisterLoginSuccess> {
  private final AuthActivity activity;

  private AuthLoginSuccessAction(AuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(RegisterLoginSuccess event) {
    activity.onLoginSuccess(event);
  }

  public static Action1<RegisterLoginSuccess> create(AuthActivity activity) {
    return new AuthLoginSuccessAction(activity);
  }
}
