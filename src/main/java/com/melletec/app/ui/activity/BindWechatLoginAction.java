/*
 * Adapts an RxJava Action1 so that each RegisterLoginSuccess event it receives is forwarded to the
 * held BindWechatActivity's onRegisterLoginSuccess; the constructor is private, so instances come
 * only from create.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.event.RegisterLoginSuccess;

import rx.functions.Action1;

final class BindWechatLoginAction implements Action1<RegisterLoginSuccess> {
  private final BindWechatActivity activity;

  private BindWechatLoginAction(BindWechatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(RegisterLoginSuccess event) {
    activity.onRegisterLoginSuccess(event);
  }

  public static Action1<RegisterLoginSuccess> create(BindWechatActivity activity) {
    return new BindWechatLoginAction(activity);
  }
}
