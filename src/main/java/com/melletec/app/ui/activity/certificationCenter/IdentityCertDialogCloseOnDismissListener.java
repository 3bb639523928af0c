package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to closeOnDismiss on the captured IdentityCertificationActivity.
 * The dialog and which arrive there exactly as Android supplied them.
 */
final class IdentityCertDialogCloseOnDismissListener implements OnClickListener {
    private final IdentityCertificationActivity activity;

    private IdentityCertDialogCloseOnDismissListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(IdentityCertificationActivity activity) {
        return new IdentityCertDialogCloseOnDismissListener(activity);
    }

    private static OnClickListener newInstance(IdentityCertificationActivity activity) {
        return new IdentityCertDialogCloseOnDismissListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.closeOnDismiss(dialogInterface, i);
    }
}
