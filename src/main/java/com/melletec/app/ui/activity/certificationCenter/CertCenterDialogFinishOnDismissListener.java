package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to finishOnDismiss of the captured CertificationCenterActivity,
 * forwarding the dialog and which argument unchanged. The activity is held while the dialog keeps
 * this listener.
 */
final class CertCenterDialogFinishOnDismissListener implements OnClickListener {
    private final CertificationCenterActivity activity;

    private CertCenterDialogFinishOnDismissListener(CertificationCenterActivity certificationCenterActivity) {
        this.activity = certificationCenterActivity;
    }

    public static OnClickListener create(CertificationCenterActivity certificationCenterActivity) {
        return new CertCenterDialogFinishOnDismissListener(certificationCenterActivity);
    }

    private static OnClickListener newInstance(CertificationCenterActivity certificationCenterActivity) {
        return new CertCenterDialogFinishOnDismissListener(certificationCenterActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finishOnDismiss(dialogInterface, i);
    }
}
