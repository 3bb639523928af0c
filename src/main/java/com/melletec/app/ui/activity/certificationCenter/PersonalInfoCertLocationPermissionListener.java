package com.melletec.app.ui.activity.certificationCenter;

import rx.functions.Action1;

/**
 * Captures a boolean at create time and passes it to onLocationPermissionResult with each emitted
 * value, cast to Permission.
 */
final class PersonalInfoCertLocationPermissionListener implements Action1 {
    private final PersonalInfoCertificationActivity activity;
    private final boolean checked;

    private PersonalInfoCertLocationPermissionListener(PersonalInfoCertificationActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    public static Action1 create(PersonalInfoCertificationActivity activity, boolean checked) {
        return new PersonalInfoCertLocationPermissionListener(activity, checked);
    }

    private static Action1 newInstance(PersonalInfoCertificationActivity activity, boolean checked) {
        return new PersonalInfoCertLocationPermissionListener(activity, checked);
    }

    @Override
    public void call(Object obj) {
        // A value of another type throws ClassCastException. Null passes the cast.
        this.activity.onLocationPermissionResult(this.checked, (com.tbruyelle.rxpermissions.Permission) obj);
    }
}
