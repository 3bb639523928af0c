package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to openCameraSettingsForResult on the captured activity, forwarding the
 * dialog and which argument unchanged.
 */
final class IdentityCertDialogOpenCameraSettingsListener implements OnClickListener {
    private final IdentityCertificationActivity activity;

    private IdentityCertDialogOpenCameraSettingsListener(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(IdentityCertificationActivity activity) {
        return new IdentityCertDialogOpenCameraSettingsListener(activity);
    }

    private static OnClickListener newInstance(IdentityCertificationActivity activity) {
        return new IdentityCertDialogOpenCameraSettingsListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.openCameraSettingsForResult(dialogInterface, i);
    }
}
