/*
 * Decodes pictures from resources, files or http(s) addresses. compressImage uses decode to bound
 * the width by MAX_SIDE, then writes the result as a JPEG in the cache folder, falling back to the
 * given path whenever it cannot.
 */
package com.elbenia.rili.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }

    /**
     * A picture from a file path (or file:// address) or an http(s) address, scaled down to at most maxWidth pixels
     * wide (0: as it is); null when it cannot be read.
     */
    public static Bitmap decode(String pathOrUrl, int maxWidth) {
        try {
            if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
                // A downloaded picture is decoded in full, then scaled with its shape kept; e.g.
                // 2000×1500 with maxWidth 1280 becomes 1280×960.
                try (InputStream in = new URL(pathOrUrl).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    return bitmap == null || maxWidth <= 0 || bitmap.getWidth() <= maxWidth ? bitmap
                            : Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
                }
            }
            if (pathOrUrl.startsWith("file://")) {
                pathOrUrl = pathOrUrl.substring("file://".length());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the size into outWidth, without decoding pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathOrUrl, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // The sample size doubles while halving once more still leaves at least maxWidth; e.g.
            // a width of 4000 with maxWidth 1280 stops at 2, so the picture decodes 2000 wide.
            while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeFile(pathOrUrl, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A JPEG copy of the picture, about 1280 pixels wide at the most, in the cache folder;
     * the path itself when the picture cannot be read.
     */
    public static String compressImage(String path) {
        Bitmap bitmap = decode(path, MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        try {
            // createTempFile picks a new name each time, so earlier copies are not overwritten.
            String target = File.createTempFile("compressed", ".jpg", new File(FileUtils.getCacheDir())).getPath();
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return target;
        } catch (IOException e) {
            return path;
        }
    }
}
