package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to onDialogFinish on the captured PersonalInfoCertificationActivity,
 * forwarding the dialog and which unchanged. The activity stays referenced while the dialog keeps
 * this listener.
 */
final class PersonalInfoCertDialogAccessListener implements OnClickListener {
    private final PersonalInfoCertificationActivity activity;

    private PersonalInfoCertDialogAccessListener(PersonalInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertDialogAccessListener(activity);
    }

    private static OnClickListener newInstance(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertDialogAccessListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onDialogFinish(dialogInterface, i);
    }
}
