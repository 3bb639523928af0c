/*
 * Binds a dialog button or item click to finishOnCancel on the IdentityCertificationActivity given
 * to create, passing the dialog and which value through unchanged.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class IdentityCertDialogFinishOnCancelListener implements OnClickListener {
    /**
     * Strong reference: the activity stays reachable for as long as the dialog keeps this
     * listener.
     */
    private final IdentityCertificationActivity activity;

    private IdentityCertDialogFinishOnCancelListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(IdentityCertificationActivity activity) {
        return new IdentityCertDialogFinishOnCancelListener(activity);
    }

    private static OnClickListener newInstance(IdentityCertificationActivity activity) {
        return new IdentityCertDialogFinishOnCancelListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finishOnCancel(dialogInterface, i);
    }
}
