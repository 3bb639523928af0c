package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Carries an index fixed at create time, distinct from the which value Android passes on click.
 */
final class PersonalInfoCertDialogOpenAppSettingsListener implements OnClickListener {
    private final PersonalInfoCertificationActivity activity;
    private final int index;

    private PersonalInfoCertDialogOpenAppSettingsListener(PersonalInfoCertificationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static OnClickListener create(PersonalInfoCertificationActivity activity, int index) {
        return new PersonalInfoCertDialogOpenAppSettingsListener(activity, index);
    }

    private static OnClickListener newInstance(PersonalInfoCertificationActivity activity, int index) {
        return new PersonalInfoCertDialogOpenAppSettingsListener(activity, index);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The captured index goes before the dialog and which. Both are ints, so a swapped order
        // would compile unnoticed.
        this.activity.openAppSettings(this.index, dialogInterface, i);
    }
}
