package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Carries a position fixed at create time, separate from the which value of the click.
 */
final class CertCenterDialogOpenAppSettingsListener implements OnClickListener {
    private final CertificationCenterActivity activity;
    private final int position;

    private CertCenterDialogOpenAppSettingsListener(CertificationCenterActivity certificationCenterActivity, int i) {
        this.activity = certificationCenterActivity;
        this.position = i;
    }

    public static OnClickListener create(CertificationCenterActivity certificationCenterActivity, int i) {
        return new CertCenterDialogOpenAppSettingsListener(certificationCenterActivity, i);
    }

    private static OnClickListener newInstance(CertificationCenterActivity certificationCenterActivity, int i) {
        return new CertCenterDialogOpenAppSettingsListener(certificationCenterActivity, i);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Position comes first, then the dialog and which. Both are ints, so swapping them would
        // still compile but mix the two up.
        this.activity.openAppSettings(this.position, dialogInterface, i);
    }
}
