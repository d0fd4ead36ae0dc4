/*
 * Passes address loads to UiUtils.displayImage, placeholder first, and sets drawable resources
 * directly; loadImage and loadFitImage behave the same.
 */
package com.elbenia.rili.utils;

import android.widget.ImageView;

/**
 * Pictures for image views: from an address, or from the app's own drawables.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView view, int defaultResId) {
        UiUtils.displayImage(url, view, defaultResId);
    }

    public static void loadFitImage(String url, ImageView view, int defaultResId) {
        UiUtils.displayImage(url, view, defaultResId);
    }

    public static void loadResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
