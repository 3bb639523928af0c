/*
 * Supplies one shared, stateless dialog click listener that forwards each click's dialog and which
 * value to the static IdentityCertificationActivity.onDialogIgnored.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class IdentityCertDialogDismissListener implements OnClickListener {
    /**
     * Created once at class load and handed out by getInstance, so no activity is captured.
     */
    private static final IdentityCertDialogDismissListener instance = new IdentityCertDialogDismissListener();

    private IdentityCertDialogDismissListener() {
    }

    public static OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        IdentityCertificationActivity.onDialogIgnored(dialogInterface, i);
    }
}
