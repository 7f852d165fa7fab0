package com.belnonor.cricketapp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as PNG files in a folder the app may write.
 */
public class ScreenShotUtils {

    public static File getMainDirectoryName(Context context) {
        // This is null when shared storage is unavailable, and internal app storage is used then.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Writes the bitmap as PNG under the given name in dir and returns the file.
     */
    public static File store(Bitmap bitmap, String fileName, File dir) {
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
