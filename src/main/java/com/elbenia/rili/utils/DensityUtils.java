/*
 * Converts dp values to whole screen pixels with the display density of AppContext.baseContext;
 * the three methods give the same result.
 */
package com.elbenia.rili.utils;

import com.elbenia.rili.AppContext;

public class DensityUtils {

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, cast to 28.
        return (int) (dp * AppContext.baseContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
