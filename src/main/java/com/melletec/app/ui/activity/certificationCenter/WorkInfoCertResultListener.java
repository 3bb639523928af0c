package com.melletec.app.ui.activity.certificationCenter;

import rx.functions.Action1;

/**
 * Raw Action1, so call receives a plain Object and casts it to Permission before handing it to
 * handlePermissionResult.
 */
final class WorkInfoCertResultListener implements Action1 {
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertResultListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertResultListener(activity);
    }

    private static Action1 newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertResultListener(activity);
    }

    @Override
    public void call(Object permission) {
        // A value of another type throws ClassCastException here. Null passes the cast and reaches
        // the activity.
        this.activity.handlePermissionResult((com.tbruyelle.rxpermissions.Permission) permission);
    }
}
