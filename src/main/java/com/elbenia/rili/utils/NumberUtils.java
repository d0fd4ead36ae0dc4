/*
 * Formats a double with a chosen number of decimals.
 */
package com.elbenia.rili.utils;

import java.util.Locale;

public class NumberUtils {

    /**
     * The value with digits decimals, rounded half up: 19.99 for 1999 / 100.0.
     */
    public static String formatDecimal(double value, int digits) {
        // Locale.US fixes '.' as the decimal mark on any device; digits 0 turns 19.99 into "20".
        return String.format(Locale.US, "%." + digits + "f", value);
    }
}
