// Stand-in for com.permission.request (no public library of that name): the result for one
// requested permission, as the certification centre reads it.
package com.permission.request;

public class CertificationResult {
    public final boolean granted;
    public final boolean shouldShowRationale;

    CertificationResult(boolean granted, boolean shouldShowRationale) {
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
