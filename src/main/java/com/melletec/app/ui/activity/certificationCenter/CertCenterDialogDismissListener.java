/*
 * Supplies one shared, stateless dialog click listener that passes each click's dialog and which
 * value to the static CertificationCenterActivity.doNothing.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CertCenterDialogDismissListener implements OnClickListener {
    /**
     * Built once at class load; with no fields, one object serves every dialog.
     */
    private static final CertCenterDialogDismissListener instance = new CertCenterDialogDismissListener();

    private CertCenterDialogDismissListener() {
    }

    public static OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CertificationCenterActivity.doNothing(dialogInterface, i);
    }
}
