/*
 * Binds a dialog click to onDialogFinish on the PersonalInfoCertificationActivity given to create,
 * passing the dialog and which value as received.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class PersonalInfoCertDialogFinishListener implements OnClickListener {
    /**
     * Strong reference: the activity stays reachable as long as the dialog keeps this listener.
     */
    private final PersonalInfoCertificationActivity activity;

    private PersonalInfoCertDialogFinishListener(PersonalInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertDialogFinishListener(activity);
    }

    private static OnClickListener newInstance(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertDialogFinishListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // For a positive button, which is DialogInterface.BUTTON_POSITIVE (-1).
        this.activity.onDialogFinish(dialogInterface, i);
    }
}
