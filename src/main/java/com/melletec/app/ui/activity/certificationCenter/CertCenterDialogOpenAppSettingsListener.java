package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Carries a request code fixed at create time, separate from the which value of the click.
 */
final class CertCenterDialogOpenAppSettingsListener implements OnClickListener {
    private final CertificationCenterActivity activity;
    private final int requestCode;

    private CertCenterDialogOpenAppSettingsListener(CertificationCenterActivity certificationCenterActivity, int requestCode) {
        this.activity = certificationCenterActivity;
        this.requestCode = requestCode;
    }

    public static OnClickListener create(CertificationCenterActivity certificationCenterActivity, int requestCode) {
        return new CertCenterDialogOpenAppSettingsListener(certificationCenterActivity, requestCode);
    }

    private static OnClickListener newInstance(CertificationCenterActivity certificationCenterActivity, int requestCode) {
        return new CertCenterDialogOpenAppSettingsListener(certificationCenterActivity, requestCode);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The request code comes first, then the dialog and which. Both are ints, so swapping them
        // would still compile but mix the two up.
        this.activity.openAppSettings(this.requestCode, dialogInterface, i);
    }
}
