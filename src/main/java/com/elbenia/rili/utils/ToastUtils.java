/*
 * Gathers UI shortcuts: a toast by string resource, image setters that forward to
 * UiUtils.displayImage, and a two-button AlertDialog builder.
 */
package com.elbenia.rili.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elbenia.rili.R;

public class ToastUtils {

    public static void show(int resId) {
        // Goes through UiUtils, so it can be called off the main thread.
        UiUtils.showToast(resId);
    }

    /**
     * Sets the picture (a drawable resource) behind a screen.
     */
    public static void setBackgroundImage(ImageView view, int resId) {
        // Sets the ImageView's image content, not its View background.
        view.setImageResource(resId);
    }

    public static void displayAvatar(String url, ImageView view, int defaultResId) {
        // displayAvatar, displayImage and displayThumb behave alike: placeholder now, picture once
        // decoded.
        UiUtils.displayImage(url, view, defaultResId);
    }

    public static void displayImage(String url, ImageView view, int defaultResId) {
        UiUtils.displayImage(url, view, defaultResId);
    }

    public static void displayThumb(String url, ImageView view, int defaultResId) {
        UiUtils.displayImage(url, view, defaultResId);
    }

    /**
     * A dialog asking to confirm; empty button texts are 确定 and 取消.
     */
    public static void showDialog(Context context, String title, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
        // Either listener may be null and its button still dismisses the dialog; context must be
        // able to show windows, such as an Activity.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(positiveText) ? context.getString(R.string.confirm) : positiveText, onConfirm)
                .setNegativeButton(TextUtils.isEmpty(negativeText) ? context.getString(R.string.cancel) : negativeText, onCancel)
                .show();
    }
}
