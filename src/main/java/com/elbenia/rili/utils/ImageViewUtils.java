/*
 * Loads through UiUtils.displayImageWithListener with 0 as maxWidth, so the picture is decoded at
 * full size, and with no listener.
 */
package com.elbenia.rili.utils;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewUtils {

    /**
     * The picture at the address, with no placeholder.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        UiUtils.displayImageWithListener(url, view, 0, context, null);
    }
}
