// Stand-in for the Megvii liveness sample's Constant: the folder name for cached images.
package com.megvii.livenesslib.util;

public class Constant {
    public static final String cacheImage = "liveness_image";
}
