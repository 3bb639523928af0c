/*
 * Wraps a CertificationCenterActivity in a Runnable whose run calls that activity's scrollToTop,
 * so the scroll can be handed to anything that takes a Runnable; create is the public factory.
 */
package com.melletec.app.ui.activity.certificationCenter;

final class CertCenterScrollToTopRunnable implements Runnable {
  private final CertificationCenterActivity activity;

  private CertCenterScrollToTopRunnable(CertificationCenterActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(CertificationCenterActivity activity) {
    return new CertCenterScrollToTopRunnable(activity);
  }

  private static Runnable newInstance(CertificationCenterActivity activity) {
    return new CertCenterScrollToTopRunnable(activity);
  }

  @Override
  public void run() {
    activity.scrollToTop();
  }
}
