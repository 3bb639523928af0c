/*
 * Adapts an RxJava Action1 so that each RefreshBankCardSuccess event it receives is forwarded to
 * the held BankCardManageActivity's onRefreshSuccess; the private constructor leaves create as the
 * only way to build one.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.event.RefreshBankCardSuccess;

import rx.functions.Action1;

final class BankCardRefreshAction implements Action1<RefreshBankCardSuccess> {
  private final BankCardManageActivity activity;

  private BankCardRefreshAction(BankCardManageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(RefreshBankCardSuccess event) {
    activity.onRefreshSuccess(event);
  }

  public static Action1<RefreshBankCardSuccess> create(BankCardManageActivity activity) {
    return new BankCardRefreshAction(activity);
  }
}
