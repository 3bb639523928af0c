/*
 * Adapts an RxJava Action1 so that each CouponModel it receives is passed to the held
 * ConfirmLoanActivity's onCouponSelected; instances are built only through create.
 */
package com.melletec.app.ui.activity;

import com.melletec.app.model.CouponModel;

import rx.functions.Action1;

final class ConfirmLoanCouponAction implements Action1<CouponModel> {
  private final ConfirmLoanActivity activity;

  private ConfirmLoanCouponAction(ConfirmLoanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(CouponModel coupon) {
    activity.onCouponSelected(coupon);
  }

  public static Action1<CouponModel> create(ConfirmLoanActivity activity) {
    return new ConfirmLoanCouponAction(activity);
  }
}
