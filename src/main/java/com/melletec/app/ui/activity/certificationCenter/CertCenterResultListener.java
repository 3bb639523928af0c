/*
 * Adapts an RxJava permission stream to CertificationCenterActivity: each value emitted to call is
 * handed to handlePermissionResult on the activity captured at create time.
 */
package com.melletec.app.ui.activity.certificationCenter;

import rx.functions.Action1;

/**
 * Raw Action1 that casts each emitted value to Permission for handlePermissionResult.
 */
final class CertCenterResultListener implements Action1 {
    private final CertificationCenterActivity activity;

    private CertCenterResultListener(CertificationCenterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CertificationCenterActivity activity) {
        return new CertCenterResultListener(activity);
    }

    private static Action1 newInstance(CertificationCenterActivity activity) {
        return new CertCenterResultListener(activity);
    }

    @Override
    public void call(Object permission) {
        // A value that is not a Permission throws ClassCastException here, before the activity
        // runs; null passes the cast unchanged.
        this.activity.handlePermissionResult((com.tbruyelle.rxpermissions.Permission) permission);
    }
}
