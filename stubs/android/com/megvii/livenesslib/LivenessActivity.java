// Stand-in for the Megvii liveness capture screen. There is no liveness SDK here (and no licence),
// so if started it finishes at once without a result.
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
