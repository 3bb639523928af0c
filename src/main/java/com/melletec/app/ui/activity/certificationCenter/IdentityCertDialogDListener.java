package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to finishOnCancel on the captured activity, forwarding the dialog and
 * which untouched. The activity stays referenced while the dialog keeps this listener.
 */
final class IdentityCertDialogDListener implements OnClickListener {
    private final IdentityCertificationActivity activity;

    private IdentityCertDialogDListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(IdentityCertificationActivity activity) {
        return new IdentityCertDialogDListener(activity);
    }

    private static OnClickListener newInstance(IdentityCertificationActivity activity) {
        return new IdentityCertDialogDListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finishOnCancel(dialogInterface, i);
    }
}
