package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to onExitCancel with the dialog and which argument as received.
 * The activity stays referenced while the dialog keeps this listener.
 */
final class WorkInfoCertDialogCancelListener implements OnClickListener {
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertDialogCancelListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogCancelListener(activity);
    }

    private static OnClickListener newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onExitCancel(dialogInterface, i);
    }
}
