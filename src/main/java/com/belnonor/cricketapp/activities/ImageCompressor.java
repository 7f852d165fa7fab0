package com.belnonor.cricketapp.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picked image for upload.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1024;

    /**
     * Returns the path of the compressed copy in the app's cache folder, or the original path when
     * the image cannot be decoded or written.
     */
    public String compressImage(Context context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, with no pixels loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Halves the size until the longer side fits 1024. For 4000 by 3000 the sample is 4,
        // giving 1000 by 750. If the file can't be read, the sizes are not positive and the sample
        // stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        // The name carries the current time, so a later copy does not overwrite an earlier one.
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG at quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            return imagePath;
        }
        return out.getAbsolutePath();
    }
}
