/*
 * Finds the app's cache folder and copies a file or stream to a path. copyFile opens the source
 * and hands it to copy, which writes it out in 8 KB chunks; both report success as a boolean and
 * print the stack trace on an I/O failure.
 */
package com.elbenia.rili.utils;

import com.elbenia.rili.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The app's cache folder, ending with a separator.
     */
    public static String getCacheDir() {
        // The trailing separator lets callers append a file name directly.
        return AppContext.baseContext.getCacheDir().getPath() + File.separator;
    }

    /**
     * Copies src to dst; an existing dst is replaced only when overwrite is set.
     */
    public static boolean copyFile(String src, String dst, boolean overwrite) {
        // With overwrite off, an existing destination returns false before the source is opened.
        if (!overwrite && new File(dst).exists()) {
            return false;
        }
        try {
            // A missing source makes the FileInputStream constructor throw, which ends as false
            // below.
            return copy(new FileInputStream(src), dst);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the stream to the file dst and closes it.
     */
    public static boolean copy(InputStream source, String dst) {
        // Both streams are resources, so the caller's stream is closed here even when writing
        // fails; opening the FileOutputStream truncates an existing dst.
        try (InputStream in = source; OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
