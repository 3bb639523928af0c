package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Carries a request code fixed at create time, distinct from the which value Android passes on click.
 */
final class PersonalInfoCertDialogOpenAppSettingsListener implements OnClickListener {
    private final PersonalInfoCertificationActivity activity;
    private final int requestCode;

    private PersonalInfoCertDialogOpenAppSettingsListener(PersonalInfoCertificationActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static OnClickListener create(PersonalInfoCertificationActivity activity, int requestCode) {
        return new PersonalInfoCertDialogOpenAppSettingsListener(activity, requestCode);
    }

    private static OnClickListener newInstance(PersonalInfoCertificationActivity activity, int requestCode) {
        return new PersonalInfoCertDialogOpenAppSettingsListener(activity, requestCode);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The captured request code goes before the dialog and which. Both are ints, so a swapped
        // order would compile unnoticed.
        this.activity.openAppSettings(this.requestCode, dialogInterface, i);
    }
}
