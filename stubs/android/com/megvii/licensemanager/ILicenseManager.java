// Stand-in for the Megvii licence SDK: ILicenseManager, what Manager.registerLicenseManager takes.
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** The expiry time of the cached licence; 0 when there is none. */
    long checkCachedLicense();
}
