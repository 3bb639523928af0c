// Stand-in for com.permission.request (no public library of that name). Like the RxPermissions
// stand-in it shows no dialog and answers, when subscribed, with the host's permission state.
package com.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class PermissionRequester {
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /** One CertificationResult per requested permission, in order. */
    public Observable<CertificationResult> request(final String... permissions) {
        return Observable.defer(() -> Observable.from(permissions).map(name -> new CertificationResult(
                ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED,
                ActivityCompat.shouldShowRequestPermissionRationale(activity, name))));
    }
}
