/*
 * Adapts an RxJava permission stream to PersonalInfoCertificationActivity, so each permission
 * result reaches onLocationPermissionResult together with a flag chosen when the listener was
 * built.
 */
package com.melletec.app.ui.activity.certificationCenter;

import rx.functions.Action1;

/**
 * Captures isCompanyAddress at create time and passes it to onLocationPermissionResult with each
 * emitted value, cast to Permission.
 */
final class PersonalInfoCertLocationPermissionListener implements Action1 {
    private final PersonalInfoCertificationActivity activity;
    /**
     * Fixed per listener; one instance built with true and one with false can run side by side
     * without sharing state.
     */
    private final boolean isCompanyAddress;

    private PersonalInfoCertLocationPermissionListener(PersonalInfoCertificationActivity activity, boolean isCompanyAddress) {
        this.activity = activity;
        this.isCompanyAddress = isCompanyAddress;
    }

    public static Action1 create(PersonalInfoCertificationActivity activity, boolean isCompanyAddress) {
        return new PersonalInfoCertLocationPermissionListener(activity, isCompanyAddress);
    }

    private static Action1 newInstance(PersonalInfoCertificationActivity activity, boolean isCompanyAddress) {
        return new PersonalInfoCertLocationPermissionListener(activity, isCompanyAddress);
    }

    @Override
    public void call(Object permission) {
        // A value that is not a Permission throws ClassCastException before the activity is
        // called.
        this.activity.onLocationPermissionResult(this.isCompanyAddress, (com.tbruyelle.rxpermissions.Permission) permission);
    }
}
