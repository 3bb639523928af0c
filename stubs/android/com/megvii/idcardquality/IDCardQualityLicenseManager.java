// Stand-in for the Megvii ID-card quality SDK: IDCardQualityLicenseManager. It never holds a
// licence, so checkCachedLicense() always refuses (0).
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {
    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
