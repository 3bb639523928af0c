package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to finishOnNegative of the captured activity, with the dialog and
 * which as received. The activity stays referenced while the dialog holds this listener.
 */
final class CertCenterDialogFinishOnNegativeListener implements OnClickListener {
    private final CertificationCenterActivity activity;

    private CertCenterDialogFinishOnNegativeListener(CertificationCenterActivity certificationCenterActivity) {
        this.activity = certificationCenterActivity;
    }

    public static OnClickListener create(CertificationCenterActivity certificationCenterActivity) {
        return new CertCenterDialogFinishOnNegativeListener(certificationCenterActivity);
    }

    private static OnClickListener newInstance(CertificationCenterActivity certificationCenterActivity) {
        return new CertCenterDialogFinishOnNegativeListener(certificationCenterActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finishOnNegative(dialogInterface, i);
    }
}
