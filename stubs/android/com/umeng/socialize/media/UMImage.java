// Stand-in for Umeng share 6.x: UMImage, an image to share (here: a drawable resource of the host).
// Nothing is shared, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
