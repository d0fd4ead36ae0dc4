/*
 * Forwards dp-to-pixel conversion to DensityUtils, which rounds with the display density.
 */
package com.elbenia.rili.utils;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }
}
