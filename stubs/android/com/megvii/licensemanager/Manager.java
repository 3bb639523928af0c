// Stand-in for the Megvii licence SDK: Manager, which fetches licences from the vendor's licence
// server. There is no licence server here: the fetch gets nothing and the registered managers keep
// no licence, so every licence check refuses.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {
    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    public void takeLicenseFromNetwork(String uuid) {
    }
}
