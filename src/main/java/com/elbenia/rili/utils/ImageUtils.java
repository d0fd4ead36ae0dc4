/*
 * Both methods forward to UiUtils.displayImage unchanged, so each shows defaultResId at once and
 * replaces it when the picture is decoded.
 */
package com.elbenia.rili.utils;

import android.widget.ImageView;

/**
 * Pictures from an address, the placeholder shown until they are read.
 */
public class ImageUtils {

    public static void displayImage(String url, ImageView view, int defaultResId) {
        UiUtils.displayImage(url, view, defaultResId);
    }

    public static void displayDraweeImage(String url, ImageView view, int defaultResId) {
        UiUtils.displayImage(url, view, defaultResId);
    }
}
