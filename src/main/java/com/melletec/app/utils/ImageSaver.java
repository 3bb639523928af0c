/*
 * Writes raw image bytes as a .jpg file into a cache folder under the app's external files
 * directory and returns its absolute path. It returns null when bytes is null, when the directory
 * is missing or cannot be created, or when writing fails.
 */
package com.melletec.app.utils;

import android.content.Context;

import com.megvii.livenesslib.util.Constant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ImageSaver {
    public static String saveImage(Context context, byte[] bytes, String fileNamePrefix) {
        String imageFullPath = null;
        if (bytes != null) {
            BufferedOutputStream bos = null;
            FileOutputStream fos = null;
            // getExternalFilesDir returns null when external storage is unavailable;
            // ensureDirectory then returns false and nothing is written.
            File directory = context.getExternalFilesDir(Constant.cacheImage);
            try {
                if (FileUtils.ensureDirectory(directory)) {
                    // The name runs together the prefix, two underscores, the current millis and a
                    // random number from 0 to 999999, which makes clashes between calls unlikely.
                    String photoName = fileNamePrefix + "__" + System.currentTimeMillis() + new Random().nextInt(1000000) + ".jpg";
                    fos = new FileOutputStream(directory + "/" + photoName);
                    bos = new BufferedOutputStream(fos);
                    bos.write(bytes);
                    // Set only after the write succeeds, so an exception leaves the path null.
                    imageFullPath = directory.getAbsolutePath() + "/" + photoName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered stream first flushes its bytes into the file stream.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return imageFullPath;
    }
}
