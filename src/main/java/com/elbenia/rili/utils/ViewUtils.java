package com.elbenia.rili.utils;

import android.view.View;

public class ViewUtils {

    /**
     * A drawable or colour resource as the view's background.
     */
    public static void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
