// Stand-in for the Megvii liveness SDK: LivenessLicenseManager. It never holds a licence, so
// checkCachedLicense() always refuses (0).
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {
    public LivenessLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
