/*
 * Thin wrappers over Android's Uri.decode and TextUtils.isEmpty.
 */
package com.elbenia.rili.utils;

import android.net.Uri;
import android.text.TextUtils;

public class StringUtils {

    /**
     * The server sends a daily's description URL-encoded.
     */
    public static String decodeText(String text) {
        // Turns %XX escapes into UTF-8 characters and leaves '+' as it is.
        return Uri.decode(text);
    }

    public static boolean isEmpty(String text) {
        // True for null or a zero-length string.
        return TextUtils.isEmpty(text);
    }
}
