/*
 * Binds a dialog click to onDialogCancel on the PersonalInfoCertificationActivity given to create,
 * with the dialog and which value forwarded unchanged.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class PersonalInfoCertDialogCancelListener implements OnClickListener {
    /**
     * Strong reference, so the activity remains reachable while the dialog holds this listener.
     */
    private final PersonalInfoCertificationActivity activity;

    private PersonalInfoCertDialogCancelListener(PersonalInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertDialogCancelListener(activity);
    }

    private static OnClickListener newInstance(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertDialogCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The which value identifies the button or item the user clicked.
        this.activity.onDialogCancel(dialogInterface, i);
    }
}
