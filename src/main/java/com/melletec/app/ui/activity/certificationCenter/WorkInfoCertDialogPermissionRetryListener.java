package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Routes a dialog click to the activity's onPermissionRetry. It passes on the dialog and the
 * which value Android supplies for the pressed button or item.
 */
final class WorkInfoCertDialogPermissionRetryListener implements OnClickListener {
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertDialogPermissionRetryListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OnClickListener create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogPermissionRetryListener(activity);
    }

    private static OnClickListener newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertDialogPermissionRetryListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onPermissionRetry(dialogInterface, i);
    }
}
