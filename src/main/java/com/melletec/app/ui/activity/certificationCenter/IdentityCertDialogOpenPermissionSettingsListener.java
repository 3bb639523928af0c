/*
 * Binds a dialog click to openPermissionSettings on the IdentityCertificationActivity given to
 * create, passing the dialog and which value through as Android supplied them.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class IdentityCertDialogOpenPermissionSettingsListener implements OnClickListener {
    private final IdentityCertificationActivity activity;

    private IdentityCertDialogOpenPermissionSettingsListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(IdentityCertificationActivity activity) {
        return new IdentityCertDialogOpenPermissionSettingsListener(activity);
    }

    private static OnClickListener newInstance(IdentityCertificationActivity activity) {
        return new IdentityCertDialogOpenPermissionSettingsListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // For a positive button, which arrives as DialogInterface.BUTTON_POSITIVE (-1); for a list
        // item, it is that item's index.
        this.activity.openPermissionSettings(dialogInterface, i);
    }
}
