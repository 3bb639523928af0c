package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to the activity's openAppSettings, forwarding the dialog and
 * which argument untouched. The activity stays referenced while the dialog holds this listener.
 */
final class WorkInfoCertDialogOpenAppSettingsListener implements OnClickListener {
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertDialogOpenAppSettingsListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogOpenAppSettingsListener(activity);
    }

    private static OnClickListener newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogOpenAppSettingsListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.openAppSettings(dialogInterface, i);
    }
}
