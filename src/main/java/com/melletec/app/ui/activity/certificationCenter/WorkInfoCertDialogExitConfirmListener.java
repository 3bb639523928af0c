package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to onExitConfirm. The which argument is passed as received, so
 * the callee sees which button or item fired.
 */
final class WorkInfoCertDialogExitConfirmListener implements OnClickListener {
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertDialogExitConfirmListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogExitConfirmListener(activity);
    }

    private static OnClickListener newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogExitConfirmListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onExitConfirm(dialogInterface, i);
    }
}
