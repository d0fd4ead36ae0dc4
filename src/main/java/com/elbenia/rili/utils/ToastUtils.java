package com.elbenia.rili.utils;

import android.widget.ImageView;

public class ToastUtils {

    public static void show(int resId) {
        UiUtils.showToast(resId);
    }

    /**
     * Sets the picture (a drawable resource) behind a screen.
     */
    public static void setBackgroundImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
