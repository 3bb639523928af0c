// Stand-in for the Megvii ID-card capture screen. There is no capture SDK here (and no licence),
// so if started it finishes at once without a result.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
